/*
 * Binds MagicActivity's views from the layout and installs four debounced click handlers, which
 * call toDetail, back, toRecharge and toTake. unbind clears every field and detaches those four
 * listeners, and it can run only once.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class MagicActivity_ViewBinding implements Unbinder {
  private MagicActivity target;

  /**
   * Each view that gets a click listener is kept in its own field, so that unbind can remove that
   * listener later.
   */
  private View llRightView;

  private View navTitleView;

  private View rechargeView;

  private View takeView;

  public MagicActivity_ViewBinding(final MagicActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // ll_back is bound only as a field. No click listener is installed on it here.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    // Tapping ll_right opens the detail screen through toDetail.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toDetail'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
    // The whole rl_nav_title bar gets the listener that calls back(), so a tap anywhere on it
    // finishes the activity.
    view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvMagic = Utils.findRequiredViewAsType(source, R.id.tv_magic, "field 'tvMagic'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The recharge and take buttons call toRecharge and toTake. Those methods also run their own
    // ClickUtils fast-click check on top of this debounce.
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'toRecharge'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.take, "field 'take' and method 'toTake'");
    target.take = Utils.castView(view, R.id.take, "field 'take'", Button.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTake();
      }
    });
  }

  @Override
  public void unbind() {
    MagicActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.tvMagic = null;
    target.tvMoney = null;
    target.recharge = null;
    target.take = null;

    // Each of the four listeners is removed before its reference is dropped, so no view keeps a
    // reference back to the activity.
    llRightView.setOnClickListener(null);
    llRightView = null;
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    takeView.setOnClickListener(null);
    takeView = null;
  }
}
