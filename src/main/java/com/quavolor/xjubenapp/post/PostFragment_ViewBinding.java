/*
 * Binds PostFragment's tab layout, header and pager fields, and routes debounced clicks on
 * ll_title_right to add(). unbind nulls those fields and removes the listener, and throws if it is
 * called a second time.
 */
package com.quavolor.xjubenapp.post;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  /**
   * The add button has no field on the fragment, so this is the only reference that unbind can use
   * to detach its listener.
   */
  private View addButtonView;

  public PostFragment_ViewBinding(final PostFragment target, View source) {
    this.target = target;

    target.tabLayoutNews = Utils.findRequiredViewAsType(source, R.id.tab_layout_news, "field 'tabLayoutNews'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewPagerNews'", ViewPager.class);
    View view;
    // This lookup is still required: if ll_title_right is missing from the layout, binding throws
    // even though no field receives the view.
    view = Utils.findRequiredView(source, R.id.ll_title_right, "method 'add'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    PostFragment target = this.target;
    // target is nulled before any other work, so a repeated unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutNews = null;
    target.headerLayout = null;
    target.viewPagerNews = null;

    // Removing the listener drops its captured reference to the fragment.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
