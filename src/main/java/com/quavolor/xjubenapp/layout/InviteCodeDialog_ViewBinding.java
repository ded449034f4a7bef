/*
 * Butter Knife binder for InviteCodeDialog. The constructor fills explain1, root, btnQq and tvCode
 * from the source view and routes btn_qq clicks through a DebouncingOnClickListener to
 * clickToInvite. unbind clears those fields and removes the listener.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
  private InviteCodeDialog target;

  private View btnQqView;

  public InviteCodeDialog_ViewBinding(InviteCodeDialog target, View source) {
    this.target = target;

    View view;
    target.explain1 = Utils.findRequiredViewAsType(source, R.id.explain1, "field 'explain1'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'clickToInvite'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", Button.class);
    // The button view is kept separately, so unbind can still detach its listener after
    // target.btnQq is set to null.
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToInvite();
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.explain1 = null;
    target.root = null;
    target.btnQq = null;
    target.tvCode = null;

    // Detaching the listener stops clicks that arrive after unbind from calling into the dialog.
    btnQqView.setOnClickListener(null);
    btnQqView = null;
  }
}
