/*
 * Looks up the activity's views by id inside a given root view and stores them in the activity's
 * fields. It also attaches debounced click listeners that call back(), clickFunc(), clickOwner()
 * and clickLetter() on the activity. The constructor does all binding at once and unbind() undoes
 * it. The activity reference held here ties the two calls together and marks whether the bindings
 * are still live.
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
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds RolePageActivity's views and click handlers, and unbind() releases them. Each clickable
 * view is also kept here, so its listener can still be removed after the activity's fields are
 * nulled.
 */
public class RolePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings have been released.
   */
  private RolePageActivity target;

  /**
   * The raw ll_back view, kept alongside its listener so unbind() can detach it.
   */
  private View llBackView;

  private View imgFuncView;

  private View llOwnerView;

  /**
   * ll_letter has no field on the activity, so this reference is the only way unbind() can reach
   * it to clear its listener.
   */
  private View llLetterView;

  /**
   * source is the root searched for every id. A required lookup that finds no view, or a view of
   * the wrong class, throws, so one missing id in the layout stops the whole binding. target is
   * final so the anonymous listeners can capture it.
   */
  public RolePageActivity_ViewBinding(final RolePageActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Clickable views are fetched once as a plain View and then cast for the activity field; the
    // uncast reference is the one stored here and given the listener.
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Clicks that arrive before the debouncing listener re-enables itself are dropped, so one
    // burst of taps does not run back() repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_func, "field 'imgFunc' and method 'clickFunc'");
    target.imgFunc = Utils.castView(view, R.id.img_func, "field 'imgFunc'", ImageView.class);
    imgFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFunc();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_owner, "field 'llOwner' and method 'clickOwner'");
    target.llOwner = Utils.castView(view, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    llOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOwner();
      }
    });
    // Only a click handler is bound here: the view is looked up as required but is never cast or
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_letter, "method 'clickLetter'");
    llLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLetter();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second call to unbind() throws instead of
    // touching an unbound activity.
    RolePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled on the activity so it no longer holds the old layout after unbinding.
    target.ivBackground = null;
    target.imgUserPhoto1 = null;
    target.tvNickname = null;
    target.tvNumber = null;
    target.llFollow = null;
    target.tvIntro = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNickname1 = null;
    target.imgFunc = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llOwner = null;

    // Each anonymous listener captures target, so a listener left on its view would keep the
    // activity reachable from that view; clearing the listener and the held view breaks that link.
    llBackView.setOnClickListener(null);
    llBackView = null;
    imgFuncView.setOnClickListener(null);
    imgFuncView = null;
    llOwnerView.setOnClickListener(null);
    llOwnerView = null;
    llLetterView.setOnClickListener(null);
    llLetterView = null;
  }
}
