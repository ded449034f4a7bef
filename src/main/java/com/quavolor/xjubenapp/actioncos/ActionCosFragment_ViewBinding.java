/*
 * Looks up ActionCosFragment's seven views by id under the inflated fragment view and stores them
 * in its fields, and attaches one click listener that calls clickRole on the title-right
 * container.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds ActionCosFragment's views. The fragment keeps the returned Unbinder and calls unbind in
 * onDestroy.
 */
public class ActionCosFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. A null value makes a second unbind
   * throw.
   */
  private ActionCosFragment target;

  /**
   * Kept so unbind can detach the click listener after target.llTitleRight has been nulled.
   */
  private View llTitleRightView;

  public ActionCosFragment_ViewBinding(ActionCosFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id throws with the quoted field description.
    target.tabLayoutNews = Utils.findRequiredViewAsType(source, R.id.tab_layout_news, "field 'tabLayoutNews'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.tvNumberLetter = Utils.findRequiredViewAsType(source, R.id.tv_number_letter, "field 'tvNumberLetter'", TextView.class);
    target.llLetter = Utils.findRequiredViewAsType(source, R.id.ll_letter, "field 'llLetter'", LinearLayout.class);
    // A single lookup serves both the field and the clickRole listener, so the error for a missing
    // id names both.
    view = Utils.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'clickRole'");
    // Must be a RelativeLayout to match the fragment's field type, or castView throws.
    target.llTitleRight = Utils.castView(view, R.id.ll_title_right, "field 'llTitleRight'", RelativeLayout.class);
    llTitleRightView = view;
    // The debounced listener means a quick double tap calls clickRole once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRole();
      }
    });
    target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewPagerNews'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActionCosFragment target = this.target;
    // A second unbind throws here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutNews = null;
    target.headerLayout = null;
    target.ivHomeRight = null;
    target.tvNumberLetter = null;
    target.llLetter = null;
    target.llTitleRight = null;
    target.viewPagerNews = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    llTitleRightView.setOnClickListener(null);
    llTitleRightView = null;
  }
}
