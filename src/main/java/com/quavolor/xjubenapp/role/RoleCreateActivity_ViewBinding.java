/*
 * Connects a RoleCreateActivity to the views of its layout. The constructor looks up each view
 * under the given source by id and stores it in the matching field of the target. For six of those
 * views it also installs a click listener that calls a method on the target. It keeps those six
 * views in its own fields so that unbind can detach their listeners after the target's fields have
 * been cleared. The binding is meant to be created once, after the layout exists, and unbind may
 * run only once.
 */
package com.quavolor.xjubenapp.role;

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
import com.quavolor.xjubenapp.layout.CircleImageView;

public class RoleCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private RoleCreateActivity target;

  /**
   * This field and the five view fields below hold the clickable views whose listeners unbind must
   * remove. The target's own fields cannot serve for that, because unbind nulls them first.
   */
  private View viewBack;

  private View viewRight1;

  private View viewRight2;

  private View viewUserPhoto1;

  private View viewWorksIntro;

  private View viewRoleType;

  public RoleCreateActivity_ViewBinding(final RoleCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source, and the quoted description
    // names the field in the message. A layout missing any of these views therefore fails at bind
    // time rather than at first use.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // A view that also gets a click handler is fetched untyped first, because the same reference
    // is both cast into the target field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // The debouncing listener drops clicks that arrive before the main thread has run again after
    // a handled click. A rapid double tap on back therefore calls back() once within that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'showFunc'");
    target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
    viewRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFunc();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'confirm'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    viewRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_user_photo1, "field 'imgUserPhoto1' and method 'imageSelect'");
    // The view at this id must really be a CircleImageView, or castView throws here.
    target.imgUserPhoto1 = Utils.castView(view, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    viewUserPhoto1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageSelect();
      }
    });
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.ivNewsSay = Utils.findRequiredViewAsType(source, R.id.iv_news_say, "field 'ivNewsSay'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.etWorksName = Utils.findRequiredViewAsType(source, R.id.et_works_name, "field 'etWorksName'", EditText.class);
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_intro, "field 'rlWorksIntro' and method 'toIntro'");
    target.rlWorksIntro = Utils.castView(view, R.id.rl_works_intro, "field 'rlWorksIntro'", RelativeLayout.class);
    viewWorksIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toIntro();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etRoleSign = Utils.findRequiredViewAsType(source, R.id.et_role_sign, "field 'etRoleSign'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_role_type, "field 'rlRoleType' and method 'clickRoleType'");
    target.rlRoleType = Utils.castView(view, R.id.rl_role_type, "field 'rlRoleType'", RelativeLayout.class);
    viewRoleType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoleType();
      }
    });
  }

  @Override
  public void unbind() {
    RoleCreateActivity target = this.target;
    // A second call throws rather than returning quietly, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so the views can
    // be released after unbind.
    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivFunc = null;
    target.llRight1 = null;
    target.ivSave = null;
    target.llRight2 = null;
    target.rlNavTitle = null;
    target.imgUserPhoto1 = null;
    target.tvPhoto = null;
    target.ivNewsSay = null;
    target.llPhoto = null;
    target.rlVip = null;
    target.etWorksName = null;
    target.tvWorksIntro = null;
    target.rlWorksIntro = null;
    target.tvTip = null;
    target.etRoleSign = null;
    target.tvType = null;
    target.rlRoleType = null;

    // The kept views are used here rather than the target's fields, since those fields were set to
    // null just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight1.setOnClickListener(null);
    viewRight1 = null;
    viewRight2.setOnClickListener(null);
    viewRight2 = null;
    viewUserPhoto1.setOnClickListener(null);
    viewUserPhoto1 = null;
    viewWorksIntro.setOnClickListener(null);
    viewWorksIntro = null;
    viewRoleType.setOnClickListener(null);
    viewRoleType = null;
  }
}
