/*
 * Binds a WorldRelateActivity's views from a source view tree and wires the back view and the
 * right title text to its back and toUnRelate methods. Both clickable views are kept in fields, so
 * unbind can remove their listeners after it clears every view field on the activity. Unbind
 * throws if it runs twice.
 */
package com.quavolor.xjubenapp.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldRelateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private WorldRelateActivity target;

  private View viewBack;

  /**
   * The right title container, held only so unbind can detach the listener that calls toUnRelate.
   */
  private View viewUnRelate;

  public WorldRelateActivity_ViewBinding(final WorldRelateActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    // The right title container is fetched untyped because it is both stored in llTitleTextRight
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'toUnRelate'");
    target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    viewUnRelate = view;
    // The debouncing listener ignores clicks in rapid succession, so one quick double tap does not
    // post the unrelate event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUnRelate();
      }
    });
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // Each lookup throws an exception naming the quoted field if the layout lacks the id or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorldRelateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;

    // The listeners hold the activity, so removing them lets the activity be freed even if its
    // views outlive it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUnRelate.setOnClickListener(null);
    viewUnRelate = null;
  }
}
