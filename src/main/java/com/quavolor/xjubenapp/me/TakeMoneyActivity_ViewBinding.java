/*
 * Connects the withdrawal screen's views to a TakeMoneyActivity and sends taps on the navigation
 * bar, the three tier blocks and the confirm block to its methods. The constructor finds each view
 * by id under the source root, assigns it to the activity's field, and keeps each clickable view
 * in a private field so unbind can remove its listener. unbind nulls everything it set and throws
 * if the bindings are already cleared.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class TakeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a later unbind detects that null and throws.
   */
  private TakeMoneyActivity target;

  /**
   * These five views are held only for unbind, which calls setOnClickListener on each without a
   * null check.
   */
  private View navTitleView;

  private View money10View;

  private View money20View;

  private View money50View;

  private View confirmView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * field name appears in the message.
   */
  public TakeMoneyActivity_ViewBinding(final TakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The money10 field and the money10 method share a name; the view goes into the field, and its
    // listener calls the method.
    view = Utils.findRequiredView(source, R.id.money10, "field 'money10' and method 'money10'");
    target.money10 = Utils.castView(view, R.id.money10, "field 'money10'", LinearLayout.class);
    money10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money10();
      }
    });
    view = Utils.findRequiredView(source, R.id.money20, "field 'money20' and method 'money20'");
    target.money20 = Utils.castView(view, R.id.money20, "field 'money20'", LinearLayout.class);
    money20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money20();
      }
    });
    view = Utils.findRequiredView(source, R.id.money50, "field 'money50' and method 'money50'");
    target.money50 = Utils.castView(view, R.id.money50, "field 'money50'", LinearLayout.class);
    money50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money50();
      }
    });
    // The balance label is bound as a field only, with no listener.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Confirm taps call toke, which sends the withdrawal request.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'toke'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toke();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling this.target lets the method clear the activity's
    // fields while the instance already reads as cleared.
    TakeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.money10 = null;
    target.money20 = null;
    target.money50 = null;
    target.tvMoney = null;
    target.llConfirm = null;

    // Each listener holds the final target, so removing it stops the views from calling into the
    // activity after unbind.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    money10View.setOnClickListener(null);
    money10View = null;
    money20View.setOnClickListener(null);
    money20View = null;
    money50View.setOnClickListener(null);
    money50View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
