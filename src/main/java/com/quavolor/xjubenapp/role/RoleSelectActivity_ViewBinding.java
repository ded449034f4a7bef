/*
 * Connects RoleSelectActivity's navigation bar, list and refresh-layout fields to views found by
 * id under the given root, and sends clicks on the back area to clickBack() and on the right-hand
 * confirm area to clickRight(). unbind() nulls every bound field and detaches both listeners.
 * RoleSelectActivity checks refreshLayout for null in its network callbacks because of that
 * nulling. A second unbind call throws.
 */
package com.quavolor.xjubenapp.role;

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

public class RoleSelectActivity_ViewBinding implements Unbinder {
  private RoleSelectActivity target;

  private View llBackView;

  /**
   * Refers to the ll_right container, not the inner "right" text view, because the click listener
   * is attached to that container.
   */
  private View rightView;

  public RoleSelectActivity_ViewBinding(final RoleSelectActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // One lookup gives both the llBack field and the clickBack() target, and a missing id fails
    // with a message naming the two.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    // Taps anywhere in the ll_right area, including on its label, reach clickRight() through the
    // debounced listener, so a double tap cannot post the selection twice.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'clickRight'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This field is nulled by unbind, which is why the activity's network callbacks check it for
    // null before stopping the spinner.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoleSelectActivity target = this.target;
    // The target field acts as the bound flag; once cleared, a repeated unbind throws instead of
    // nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutList = null;

    // Both listeners are detached so the views no longer keep the activity alive through their
    // click callbacks.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
