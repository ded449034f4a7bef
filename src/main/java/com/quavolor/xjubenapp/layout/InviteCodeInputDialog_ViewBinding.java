/*
 * Butter Knife binder for InviteCodeInputDialog. The constructor fills etContent, root and
 * btnConfirm from the source view and sends btn_confirm clicks through a DebouncingOnClickListener
 * to clickResult, and unbind undoes this.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class InviteCodeInputDialog_ViewBinding implements Unbinder {
  private InviteCodeInputDialog target;

  /**
   * Held apart from target.btnConfirm, so unbind can detach the listener after the dialog's field
   * is cleared.
   */
  private View btnConfirmView;

  public InviteCodeInputDialog_ViewBinding(InviteCodeInputDialog target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickResult'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResult();
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.etContent = null;
    target.root = null;
    target.btnConfirm = null;

    // Detaching the listener keeps later clicks from reaching clickResult.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
