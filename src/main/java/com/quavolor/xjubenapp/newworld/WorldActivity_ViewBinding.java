/*
 * Binds WorldActivity's annotated views by looking up each id in the given root view and casting
 * it to the field's type. It routes clicks on the back and search containers to back() and
 * clickSearch() through debouncing listeners. unbind undoes this by nulling the fields and
 * removing both listeners, and the cleared target makes a second unbind throw
 * IllegalStateException.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class WorldActivity_ViewBinding implements Unbinder {
  private WorldActivity target;

  /**
   * Kept, together with searchView, so that unbind can detach the click listener from the same
   * view it was set on.
   */
  private View llBackView;

  private View searchView;

  public WorldActivity_ViewBinding(final WorldActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Fails with an error that includes this description when the layout has no view with this id;
    // the cast on the next line also fails, with the field named, if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling back(); clickSearch() is
    // wired the same way below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'clickSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WorldActivity target = this.target;
    // target doubles as the bound flag, so a second unbind is rejected instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.content = null;
    target.search = null;
    target.tabLayout = null;
    target.headerLayout = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captures target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
