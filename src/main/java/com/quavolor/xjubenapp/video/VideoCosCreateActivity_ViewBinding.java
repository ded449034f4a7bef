/*
 * Connects each bound view field of VideoCosCreateActivity to its view under the given root and
 * wires six clickable views to the activity's handlers through debouncing listeners. The
 * constructor does all lookups at once. unbind then clears the fields, removes those listeners and
 * drops the activity reference, and a second call throws because the reference is already null.
 */
package com.quavolor.xjubenapp.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Keeps the activity and each clicked view so that unbind can detach the listeners later.
 */
public class VideoCosCreateActivity_ViewBinding implements Unbinder {
  private VideoCosCreateActivity target;

  /**
   * The six clickable views are kept here; unbind calls setOnClickListener(null) on each and then
   * clears the reference.
   */
  private View llBackView;

  private View rlAddPgView;

  private View rlPicView;

  private View rlMsgView;

  private View rlConfirmView;

  private View rlAudioView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type,
   * and the quoted text names the field and method in that error.
   */
  public VideoCosCreateActivity_ViewBinding(final VideoCosCreateActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Each clickable view is looked up once as a plain View, then cast for the field and kept for
    // listener removal, so one lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches back() once.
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
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.llSelectBg = Utils.findRequiredViewAsType(source, R.id.ll_select_bg, "field 'llSelectBg'", LinearLayout.class);
    // rl_add_pg calls addFrontPic, which picks the cover.
    view = Utils.findRequiredView(source, R.id.rl_add_pg, "field 'rlAddPg' and method 'addFrontPic'");
    target.rlAddPg = Utils.castView(view, R.id.rl_add_pg, "field 'rlAddPg'", RelativeLayout.class);
    rlAddPgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFrontPic();
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", LinearLayout.class);
    // rl_pic calls addBgPic, which adds a page picture.
    view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'addBgPic'");
    target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    rlPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBgPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'clickMsg'");
    target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsg();
      }
    });
    // rl_confirm calls clickStart, which sends the video request.
    view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'clickStart'");
    target.rlConfirm = Utils.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    rlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'rlAudio' and method 'addAudio'");
    target.rlAudio = Utils.castView(view, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    rlAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAudio();
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is copied into a local before the field is cleared, so the field clearing below still
    // reaches the activity.
    VideoCosCreateActivity target = this.target;
    // A second unbind finds target already null and fails here.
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
    target.ivVideoBg = null;
    target.llSelectBg = null;
    target.rlAddPg = null;
    target.space = null;
    target.rlPic = null;
    target.rlMsg = null;
    target.rlConfirm = null;
    target.rlAudio = null;
    target.tvAudio = null;

    // Removing the listeners keeps later clicks from calling into the activity after its fields
    // are cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAddPgView.setOnClickListener(null);
    rlAddPgView = null;
    rlPicView.setOnClickListener(null);
    rlPicView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;
    rlAudioView.setOnClickListener(null);
    rlAudioView = null;
  }
}
