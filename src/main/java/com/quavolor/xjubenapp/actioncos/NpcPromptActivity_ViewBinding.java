/*
 * Binds the activity's view fields to views found under a source view and wires four click
 * handlers; unbind undoes both. The constructor looks up each id as a required view and casts it
 * to the field's type. For the four clickable ids it also keeps the view in a private field and
 * attaches a DebouncingOnClickListener that calls back, confirm, imageSelect or toIntro on the
 * target. unbind clears the target's view fields and removes those four listeners, and it works
 * only once.
 */
package com.quavolor.xjubenapp.actioncos;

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

public class NpcPromptActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private NpcPromptActivity target;

  /**
   * The four click views are kept only so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewRight3;

  private View viewUserPhoto;

  private View viewWorksIntro;

  /**
   * Every lookup uses a findRequired method, so a layout that lacks one of these ids, or holds the
   * wrong view type for it, throws at bind time with a message naming the field.
   */
  public NpcPromptActivity_ViewBinding(final NpcPromptActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Clickable views are found untyped first and then cast, because the same view serves both the
    // field and its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right3, "field 'llRight3' and method 'confirm'");
    target.llRight3 = Utils.castView(view, R.id.ll_right3, "field 'llRight3'", LinearLayout.class);
    viewRight3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_user_photo1, "field 'imgUserPhoto1' and method 'imageSelect'");
    target.imgUserPhoto1 = Utils.castView(view, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    viewUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imageSelect();
      }
    });
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.ivNewsSay = Utils.findRequiredViewAsType(source, R.id.iv_news_say, "field 'ivNewsSay'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rlRoleType = Utils.findRequiredViewAsType(source, R.id.rl_role_type, "field 'rlRoleType'", RelativeLayout.class);
    target.etWorksName = Utils.findRequiredViewAsType(source, R.id.et_works_name, "field 'etWorksName'", EditText.class);
    target.etRoleSign = Utils.findRequiredViewAsType(source, R.id.et_role_sign, "field 'etRoleSign'", EditText.class);
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_intro, "field 'rlWorksIntro' and method 'toIntro'");
    target.rlWorksIntro = Utils.castView(view, R.id.rl_works_intro, "field 'rlWorksIntro'", RelativeLayout.class);
    viewWorksIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toIntro();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NpcPromptActivity target = this.target;
    // A second call throws IllegalStateException, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivSave = null;
    target.llRight3 = null;
    target.rlNavTitle = null;
    target.imgUserPhoto1 = null;
    target.tvPhoto = null;
    target.ivNewsSay = null;
    target.llPhoto = null;
    target.rlVip = null;
    target.tvType = null;
    target.rlRoleType = null;
    target.etWorksName = null;
    target.etRoleSign = null;
    target.tvWorksIntro = null;
    target.rlWorksIntro = null;
    target.tvTip = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks that reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight3.setOnClickListener(null);
    viewRight3 = null;
    viewUserPhoto.setOnClickListener(null);
    viewUserPhoto = null;
    viewWorksIntro.setOnClickListener(null);
    viewWorksIntro = null;
  }
}
