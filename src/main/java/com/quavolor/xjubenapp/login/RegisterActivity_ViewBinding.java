/*
 * Binds RegisterActivity's views and click handlers for ButterKnife. The constructor looks up each
 * view by id inside source, fills the activity's annotated fields, and attaches click listeners
 * that call back, userRegister and getVerifyCode. The three clickable views are also kept in this
 * object so that unbind can remove their listeners. unbind clears the activity's fields and
 * listeners once; it throws if called again after target has become null.
 */
package com.quavolor.xjubenapp.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, and a null value marks the bindings as already cleared.
   */
  private RegisterActivity target;

  /**
   * This and the next two fields hold the views that received listeners, kept only for unbind.
   */
  private View llBackView;

  private View btnRegisterView;

  private View tvRegisterGetVerifyCodeView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws here, naming the
   * field or method, rather than leaving a null field.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so one tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.edRegisterName = Utils.findRequiredViewAsType(source, R.id.ed_register_name, "field 'edRegisterName'", EditText.class);
    target.edRegisterPwd = Utils.findRequiredViewAsType(source, R.id.ed_register_pwd, "field 'edRegisterPwd'", EditText.class);
    target.edRegisterVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_register_verify_code, "field 'edRegisterVerifyCode'", EditText.class);
    // A single lookup feeds both the btnRegister field and the userRegister listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'userRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userRegister();
      }
    });
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
    // The get-code view is bound only for its click listener; RegisterActivity fetches the same
    // view itself with findViewById in initComponents and stores it in the static verifyCodeText.
    view = Utils.findRequiredView(source, R.id.tv_register_get_verify_code, "method 'getVerifyCode'");
    tvRegisterGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so any later call hits the
    // IllegalStateException.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity keeps no references to the bound views.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.edRegisterName = null;
    target.edRegisterPwd = null;
    target.edRegisterVerifyCode = null;
    target.btnRegister = null;
    target.activityRegister = null;

    // Removing each listener drops its captured reference to the activity before the stored view
    // reference is released.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvRegisterGetVerifyCodeView.setOnClickListener(null);
    tvRegisterGetVerifyCodeView = null;
  }
}
