/*
 * ButterKnife binding for RechargeDialog. The constructor looks up six preset amount rows, the
 * amount input, an amount label and the confirm row in source. It stores them in the target's
 * fields and attaches click handlers that call the target's matching method. The View references
 * kept here exist only so unbind can detach those handlers. unbind clears the target's fields and
 * listeners once; after that the object is spent and a second call throws.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View money100View;

  private View money200View;

  private View money500View;

  private View money1000View;

  private View money5000View;

  private View money10000View;

  private View confirmView;

  /**
   * Utils.findRequiredView throws IllegalStateException naming the field when an id is missing
   * from source, and castView does the same when the view has another type. The dialog layout must
   * therefore contain every id here with the right class.
   */
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.money_100, "field 'money100' and method 'money100'");
    target.money100 = Utils.castView(view, R.id.money_100, "field 'money100'", LinearLayout.class);
    money100View = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled and clicks
    // are re-enabled on a later main-thread pass, so a quick double tap calls money100 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money100();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_200, "field 'money200' and method 'money200'");
    target.money200 = Utils.castView(view, R.id.money_200, "field 'money200'", LinearLayout.class);
    money200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money200();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_500, "field 'money500' and method 'money500'");
    target.money500 = Utils.castView(view, R.id.money_500, "field 'money500'", LinearLayout.class);
    money500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money500();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_1000, "field 'money1000' and method 'money1000'");
    target.money1000 = Utils.castView(view, R.id.money_1000, "field 'money1000'", LinearLayout.class);
    money1000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money1000();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_5000, "field 'money5000' and method 'money5000'");
    target.money5000 = Utils.castView(view, R.id.money_5000, "field 'money5000'", LinearLayout.class);
    money5000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money5000();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_10000, "field 'money10000' and method 'money10000'");
    target.money10000 = Utils.castView(view, R.id.money_10000, "field 'money10000'", LinearLayout.class);
    money10000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.money10000();
      }
    });
    // These two are fields only: they get no click handler and no View kept here, so unbind just
    // nulls them.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'confirm'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  /**
   * Reads target into a local and nulls the field first, so a repeat call reaches the guard and
   * throws.
   */
  @Override
  public void unbind() {
    RechargeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.money100 = null;
    target.money200 = null;
    target.money500 = null;
    target.money1000 = null;
    target.money5000 = null;
    target.money10000 = null;
    target.etMoney = null;
    target.tvMoney = null;
    target.llConfirm = null;

    // The anonymous listeners capture target, so clearing them stops the views, which may outlive
    // this binding, from calling into the dialog.
    money100View.setOnClickListener(null);
    money100View = null;
    money200View.setOnClickListener(null);
    money200View = null;
    money500View.setOnClickListener(null);
    money500View = null;
    money1000View.setOnClickListener(null);
    money1000View = null;
    money5000View.setOnClickListener(null);
    money5000View = null;
    money10000View.setOnClickListener(null);
    money10000View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
