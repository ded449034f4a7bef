/*
 * Binds ActionCosRolePublicActivity's title bar, list and pull-to-refresh views from the given
 * root view onto the activity's fields, and sends clicks on the back area to the activity's back
 * method. The constructor does every lookup at once; unbind reverses it and may run only once.
 */
package com.quavolor.xjubenapp.actioncos;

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

public class ActionCosRolePublicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ActionCosRolePublicActivity target;

  /**
   * The back area view, kept separately so unbind can still remove its click listener after the
   * activity's own field has been cleared.
   */
  private View llBackView;

  public ActionCosRolePublicActivity_ViewBinding(final ActionCosRolePublicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with this id or the view has another
    // type; the quoted text names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap runs back once.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionCosRolePublicActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind fail with the exception above.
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
    target.refreshLayout = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
