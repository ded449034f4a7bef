/*
 * Connects the activity's layout to its view fields and click handlers. The constructor finds each
 * required view in source by id and casts it to the field's type. For the six clickable views it
 * also installs a debouncing listener that forwards to the matching activity method. Those six
 * views are kept here as well, so that unbind() can detach their listeners. unbind() may run only
 * once: it nulls every bound field and listener reference, and a second call throws.
 */
package com.quavolor.xjubenapp.works;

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

public class WorksCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null target means the bindings have already been released.
   */
  private WorksCreateActivity target;

  /**
   * Each of these six view references is held only so that unbind() can remove its click listener.
   */
  private View viewBack;

  private View viewRight1;

  private View viewRight2;

  private View viewWorksImg;

  private View viewWorksIntro;

  private View viewWorld;

  public WorksCreateActivity_ViewBinding(final WorksCreateActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the given description if the id is missing from source, so every
    // view bound here must exist in the layout.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Each clickable view is found once, cast into its activity field, stored for unbind, and then
    // given a listener. The same steps repeat for all six handlers.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // A debouncing listener drops a click that comes right after another, so a quick double tap on
    // back calls back() once.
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
    view = Utils.findRequiredView(source, R.id.iv_works_img, "field 'ivWorksImg' and method 'imageSelect'");
    target.ivWorksImg = Utils.castView(view, R.id.iv_works_img, "field 'ivWorksImg'", ImageView.class);
    viewWorksImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageSelect();
      }
    });
    target.etWorksInfo = Utils.findRequiredViewAsType(source, R.id.et_works_info, "field 'etWorksInfo'", EditText.class);
    target.rlWorksInfo = Utils.findRequiredViewAsType(source, R.id.rl_works_info, "field 'rlWorksInfo'", RelativeLayout.class);
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_intro, "field 'rlWorksIntro' and method 'toWorksIntro'");
    target.rlWorksIntro = Utils.castView(view, R.id.rl_works_intro, "field 'rlWorksIntro'", RelativeLayout.class);
    viewWorksIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWorksIntro();
      }
    });
    target.tvWorld = Utils.findRequiredViewAsType(source, R.id.tv_world, "field 'tvWorld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_world, "field 'rlWorld' and method 'toRelate'");
    target.rlWorld = Utils.castView(view, R.id.rl_world, "field 'rlWorld'", RelativeLayout.class);
    viewWorld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRelate();
      }
    });
  }

  @Override
  public void unbind() {
    WorksCreateActivity target = this.target;
    // A second unbind() fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivFunc = null;
    target.llRight1 = null;
    target.ivSave = null;
    target.llRight2 = null;
    target.rlNavTitle = null;
    target.ivWorksImg = null;
    target.etWorksInfo = null;
    target.rlWorksInfo = null;
    target.tvWorksIntro = null;
    target.rlWorksIntro = null;
    target.tvWorld = null;
    target.rlWorld = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight1.setOnClickListener(null);
    viewRight1 = null;
    viewRight2.setOnClickListener(null);
    viewRight2 = null;
    viewWorksImg.setOnClickListener(null);
    viewWorksImg = null;
    viewWorksIntro.setOnClickListener(null);
    viewWorksIntro = null;
    viewWorld.setOnClickListener(null);
    viewWorld = null;
  }
}
