/*
 * Binds JuBenMyActivity's tab layout, header, back icon, back row and pager from a root view, and
 * gives the back row a debounced click that calls back(). unbind clears those fields, removes the
 * listener and throws if the bindings were already cleared.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class JuBenMyActivity_ViewBinding implements Unbinder {
  private JuBenMyActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View backView;

  public JuBenMyActivity_ViewBinding(final JuBenMyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or belongs to a different view type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    JuBenMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.headerLayout = null;
    target.ivLeft = null;
    target.llBack = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
