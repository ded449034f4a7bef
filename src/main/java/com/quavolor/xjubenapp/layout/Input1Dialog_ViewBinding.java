/*
 * Butter Knife binder for Input1Dialog. The constructor fills the dialog's view fields from the
 * source view and hooks the delete, cancel and confirm areas to their click methods, and unbind
 * reverses both steps. The three clickable views are kept in their own fields, so unbind can still
 * remove their listeners after the dialog's fields are cleared.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class Input1Dialog_ViewBinding implements Unbinder {
  private Input1Dialog target;

  private View llDelView;

  private View llCancelView;

  private View llConfirmView;

  /**
   * Each findRequiredView, findRequiredViewAsType and castView call fails with the given field
   * description if the id is missing or the view has a different type. The three click areas use
   * DebouncingOnClickListener, which drops rapid repeat clicks.
   */
  public Input1Dialog_ViewBinding(Input1Dialog target, View source) {
    this.target = target;

    View view;
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'clickDel'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'clickCancel'");
    target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'clickConfirm'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    Input1Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws
    // IllegalStateException instead of running twice.
    this.target = null;

    target.ivPic = null;
    target.tvTip = null;
    target.llTip = null;
    target.etInput = null;
    target.llDel = null;
    target.llCancel = null;
    target.llConfirm = null;

    // Removing the listeners stops later clicks from reaching the dialog's methods.
    llDelView.setOnClickListener(null);
    llDelView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
  }
}
