/*
 * Finds RolePostActivity's header, toolbar, tab and pager views in a root view and stores them on
 * the activity. It attaches debounced listeners to ll_back and ll_edit that call back() and
 * clickEdit(). unbind() reverses this once: it nulls the activity's view fields, then detaches
 * both listeners.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds RolePostActivity's views and its back and edit handlers, and unbind() releases them.
 * imgEdit and llEdit are separate fields, and only llEdit gets the clickEdit listener.
 */
public class RolePostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private RolePostActivity target;

  private View llBackView;

  /**
   * ll_edit held as a plain View so unbind() can remove its listener.
   */
  private View llEditView;

  /**
   * Each required lookup throws when its id is absent or the view has another class; the
   * description string names the field or method in that error.
   */
  public RolePostActivity_ViewBinding(final RolePostActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
    // img_edit is only stored; taps are handled by the ll_edit listener below.
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the llEdit field and the clickEdit listener.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'clickEdit'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    RolePostActivity target = this.target;
    // A second call to unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared through the local target, because this.target is already null at
    // this point.
    target.ivBackground = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNickname1 = null;
    target.imgEdit = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llEdit = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
  }
}
