/*
 * Connects WorldDetailActivity to its layout: the constructor looks up each view by id, stores it
 * in the matching activity field with a type check, and attaches click listeners that call toJoin,
 * toMember, back, clickEdit, clickMore and clickRecommend. The six clickable views are also kept
 * here so that unbind can detach their listeners after it has nulled the activity's fields. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.quavolor.xjubenapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class WorldDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private WorldDetailActivity target;

  /**
   * The clickable views are held apart from the activity fields because unbind nulls those fields
   * before it removes these views' listeners.
   */
  private View joinView;

  private View rlHeaderView;

  private View llBackView;

  private View llEditView;

  private View llMoreView;

  private View llRecommendView;

  /**
   * findRequiredView and findRequiredViewAsType throw, with a message naming the field, when an id
   * is missing from source or the view has the wrong type, so a layout mismatch shows up at bind
   * time.
   */
  public WorldDetailActivity_ViewBinding(final WorldDetailActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    // One local is reused for each clickable view: looked up, cast into the field, saved for
    // unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'toJoin'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", Button.class);
    joinView = view;
    // A DebouncingOnClickListener ignores a repeat click that comes before the current one has
    // been handled on the main thread, so a quick double tap calls toJoin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJoin();
      }
    });
    target.tvWorksName = Utils.findRequiredViewAsType(source, R.id.tv_works_name, "field 'tvWorksName'", TextView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivWorksImg = Utils.findRequiredViewAsType(source, R.id.iv_works_img, "field 'ivWorksImg'", ImageView.class);
    // The header row's click opens the member list through toMember.
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'toMember'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    rlHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMember();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The edit row's click runs clickEdit, which applies its own login and join checks before
    // showing the dialog.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'clickEdit'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'clickMore'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    // Bound for every user; whether the row is visible is decided later by
    // updateRecommendVisibility.
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'clickRecommend'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecommend();
      }
    });
  }

  @Override
  public void unbind() {
    WorldDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.join = null;
    target.tvWorksName = null;
    target.owner = null;
    target.tvNickname = null;
    target.tvInfo = null;
    target.ivWorksImg = null;
    target.rlHeader = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNickname1 = null;
    target.ivEdit = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llEdit = null;
    target.ivMore = null;
    target.llMore = null;
    target.tvRecommend = null;
    target.llRecommend = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and the
    // saved view is then released too.
    joinView.setOnClickListener(null);
    joinView = null;
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
  }
}
