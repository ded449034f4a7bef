/*
 * Connects RoleSelectActivity1's header, tab and pager fields to views found by id under the given
 * root, and sends clicks on the back and search areas to back() and clickSearch() through
 * debouncing listeners. unbind() nulls every field and detaches both listeners so the activity can
 * be released. It may run once; a second call throws IllegalStateException.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class RoleSelectActivity1_ViewBinding implements Unbinder {
  private RoleSelectActivity1 target;

  /**
   * Kept so unbind can remove the back listener from the exact view it was attached to.
   */
  private View llBackView;

  private View searchView;

  public RoleSelectActivity1_ViewBinding(final RoleSelectActivity1 target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a layout missing any of these ids fails at bind time with a
    // message naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // One view serves as both the llBack field and the click source for back(), so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'clickSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchView = view;
    // The debouncing wrapper drops further clicks until the current one is handled, so a double
    // tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    RoleSelectActivity1 target = this.target;
    // A null target shows that unbind has already run, so repeating it throws instead of touching
    // views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.headerLayout = null;
    target.ivLeft = null;
    target.llBack = null;
    target.rlHeader = null;
    target.viewPager = null;
    target.search = null;

    // Removing the listeners breaks the views' references back to the activity held by the click
    // callbacks.
    llBackView.setOnClickListener(null);
    llBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
