/*
 * Binds WorldRoleSelectActivity's nine view fields from a root view and wires the back row to the
 * activity's back method. unbind clears those fields and the one listener, and throws if called a
 * second time.
 */
package com.quavolor.xjubenapp.actioncos;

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

public class WorldRoleSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private WorldRoleSelectActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back row.
   */
  private View llBackView;

  public WorldRoleSelectActivity_ViewBinding(WorldRoleSelectActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener captures the constructor's target parameter, so it stays tied to the activity
    // until unbind removes it below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // The RecyclerView lookup is required like the rest: a layout without recycler_view fails at
    // bind time with an exception naming field 'recyclerView'.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorldRoleSelectActivity target = this.target;
    // Guards against a second unbind, since the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Clearing the listener releases the activity reference held by the anonymous class, and
    // nulling the field leaves no view held here.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
