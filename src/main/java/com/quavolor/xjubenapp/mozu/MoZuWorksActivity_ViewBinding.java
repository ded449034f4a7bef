/*
 * Connects MoZuWorksActivity's annotated fields to views found in a source view, and sends clicks
 * on ll_back to back() and clicks on ll_right to clickAdd() through debouncing listeners. The
 * list, refresh layout and title views are bound as plain fields. The two clickable views are kept
 * so that unbind can detach their listeners. unbind clears every field, and it throws on a second
 * call.
 */
package com.quavolor.xjubenapp.mozu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class MoZuWorksActivity_ViewBinding implements Unbinder {
  private MoZuWorksActivity target;

  private View backView;

  private View addView;

  /**
   * Any id missing from the layout, or a view of the wrong type, fails here with an exception
   * naming the field, so the layout must contain every id used.
   */
  public MoZuWorksActivity_ViewBinding(final MoZuWorksActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'clickAdd'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    // Kept only so that unbind can remove the listener that starts the create screen.
    addView = view;
    // Debouncing drops rapid repeat taps, so one burst opens the create screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoZuWorksActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutList = null;

    // The listeners are removed before the views are released, so no click can reach the target
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
