/*
 * Puts the views of ActionCosAllActivity's layout into the activity's fields and sends clicks on
 * three containers to the activity's back, toAdd and clickRefresh methods. unbind undoes both. The
 * constructor looks up each view by id under the given root view. Every lookup is required, so a
 * layout without one of these ids makes construction throw an exception that quotes the field
 * description. The three clickable views are also stored in this object, because unbind needs them
 * to remove their listeners after the activity's own fields have been nulled.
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

public class ActionCosAllActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until the first unbind and is null afterwards. unbind uses that null to
   * reject a second call.
   */
  private ActionCosAllActivity target;

  /**
   * Kept apart from target.llBack because unbind nulls the activity's fields first and still needs
   * this view to remove its listener.
   */
  private View llBackView;

  private View llRightView;

  private View llRefreshView;

  public ActionCosAllActivity_ViewBinding(ActionCosAllActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // A view that is both a field and a click source is found once without a type and then cast.
    // The description names both the field and the method, so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toAdd'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAdd();
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    // The refresh container is bound last and gets its own listener. Its stored view is released
    // in unbind in the same order the listeners were added.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'clickRefresh'");
    target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    llRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    ActionCosAllActivity target = this.target;
    // The activity is read into a local, checked and then the field is nulled, which makes unbind
    // one-shot: a second call throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.headerLayout = null;
    target.ivLeft = null;
    target.llBack = null;
    target.rlHeader = null;
    target.viewPager = null;
    target.ivRight = null;
    target.llRight = null;
    target.tvStart = null;
    target.llRefresh = null;

    // The listeners are removed through the stored views, because the activity's copies were
    // already set to null above. Removing them drops the anonymous listeners' references to the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
  }
}
