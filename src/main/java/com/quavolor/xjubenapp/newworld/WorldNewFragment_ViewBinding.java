/*
 * Performs the view lookups and click wiring for WorldNewFragment. The constructor writes each
 * bound view into the fragment's fields and attaches debounced listeners that call add() and
 * toSearch(); unbind() reverses all of it. The two clickable views are kept in fields of their
 * own, because unbind needs them to remove the listeners after the fragment's fields are nulled.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class WorldNewFragment_ViewBinding implements Unbinder {
  private WorldNewFragment target;

  private View viewTitleRight;

  private View viewSearch;

  /**
   * Each findRequired call fails with its description string when the layout lacks the id, so a
   * renamed view id breaks binding when the view is created rather than on first use.
   */
  public WorldNewFragment_ViewBinding(final WorldNewFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayoutNews = Utils.findRequiredViewAsType(source, R.id.tab_layout_news, "field 'tabLayoutNews'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'add'");
    target.llTitleRight = Utils.castView(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    viewTitleRight = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap does not start add() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewPagerNews'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'toSearch'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorldNewFragment target = this.target;
    // Clearing target before touching the fields makes a second unbind() throw instead of running
    // again on nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutNews = null;
    target.headerLayout = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.viewPagerNews = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.ivAudit = null;
    target.llAudit = null;

    // Removing the listeners stops the views from calling into target after unbinding.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
