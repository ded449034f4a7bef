/*
 * Binds WorldCreateActivity's views and click handlers by id, and releases them in unbind. The
 * constructor looks up each required view in source and stores it on the target's fields. For the
 * seven clickable views it also keeps the view in its own field and attaches a
 * DebouncingOnClickListener that calls the matching target method. unbind clears the target's
 * fields and those listeners; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.quavolor.xjubenapp.home;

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

public class WorldCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the top of unbind relies on that.
   */
  private WorldCreateActivity target;

  private View backView;

  private View right1View;

  private View right2View;

  private View worksImgView;

  private View worksTypeView;

  private View joinView;

  private View worksIntroView;

  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain every
   * bound view.
   */
  public WorldCreateActivity_ViewBinding(final WorldCreateActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Each clickable view is found once as a plain View, cast to the field type, and kept here so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that follows another before clicks are re-enabled
    // on the main thread, so a quick double tap does not call a handler such as confirm twice.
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
    right1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFunc();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'confirm'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    right2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_works_img, "field 'ivWorksImg' and method 'imageSelect'");
    target.ivWorksImg = Utils.castView(view, R.id.iv_works_img, "field 'ivWorksImg'", ImageView.class);
    worksImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageSelect();
      }
    });
    target.etWorksInfo = Utils.findRequiredViewAsType(source, R.id.et_works_info, "field 'etWorksInfo'", EditText.class);
    target.rlWorksInfo = Utils.findRequiredViewAsType(source, R.id.rl_works_info, "field 'rlWorksInfo'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_type, "field 'rlWorksType' and method 'toType'");
    target.rlWorksType = Utils.castView(view, R.id.rl_works_type, "field 'rlWorksType'", RelativeLayout.class);
    worksTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toType();
      }
    });
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_join, "field 'rlJoin' and method 'clickJoin'");
    target.rlJoin = Utils.castView(view, R.id.rl_join, "field 'rlJoin'", RelativeLayout.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickJoin();
      }
    });
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_intro, "field 'rlWorksIntro' and method 'toWorksIntro'");
    target.rlWorksIntro = Utils.castView(view, R.id.rl_works_intro, "field 'rlWorksIntro'", RelativeLayout.class);
    worksIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWorksIntro();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so any later unbind reaches the exception.
    WorldCreateActivity target = this.target;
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
    target.tvType = null;
    target.rlWorksType = null;
    target.tvJoin = null;
    target.rlJoin = null;
    target.tvWorksIntro = null;
    target.rlWorksIntro = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    right1View.setOnClickListener(null);
    right1View = null;
    right2View.setOnClickListener(null);
    right2View = null;
    worksImgView.setOnClickListener(null);
    worksImgView = null;
    worksTypeView.setOnClickListener(null);
    worksTypeView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    worksIntroView.setOnClickListener(null);
    worksIntroView = null;
  }
}
