/*
 * Wires an MZWorksCreateActivity to the views of its layout. The constructor looks up each
 * required view under the source root and stores it in the activity's fields. It also attaches
 * debounced click listeners that call back(), confirm(), imageSelect(), toWorksIntro() and
 * toRelate(). The five clickable views are kept in this object's own fields so unbind() can detach
 * their listeners later. unbind() may be called once after construction: it clears the activity's
 * view fields and the listeners, and a second call throws.
 */
package com.quavolor.xjubenapp.mozu;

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

public class MZWorksCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats a null value here as a repeated call.
   */
  private MZWorksCreateActivity target;

  /**
   * This field and the four below are kept only so unbind() can remove the listeners set on those
   * views; each one is the same object stored in the matching activity field.
   */
  private View llBackView;

  private View llRight2View;

  private View ivWorksImgView;

  private View rlWorksIntroView;

  private View rlWorldView;

  public MZWorksCreateActivity_ViewBinding(final MZWorksCreateActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    // Looked up once as a plain View so the same instance can be cast into the activity field and
    // also given the click listener. The description names both uses, so a missing view reports
    // what needed it.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener reaches the activity through the constructor's final parameter rather than
    // this.target. unbind() removes the listener, so no click reaches the activity after the
    // bindings are cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    target.llRight1 = Utils.findRequiredViewAsType(source, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'confirm'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    llRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // The works image is both a bound field and a click target: tapping it calls imageSelect() on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_works_img, "field 'ivWorksImg' and method 'imageSelect'");
    target.ivWorksImg = Utils.castView(view, R.id.iv_works_img, "field 'ivWorksImg'", ImageView.class);
    ivWorksImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSelect();
      }
    });
    target.etWorksInfo = Utils.findRequiredViewAsType(source, R.id.et_works_info, "field 'etWorksInfo'", EditText.class);
    target.rlWorksInfo = Utils.findRequiredViewAsType(source, R.id.rl_works_info, "field 'rlWorksInfo'", RelativeLayout.class);
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_works_intro, "field 'rlWorksIntro' and method 'toWorksIntro'");
    target.rlWorksIntro = Utils.castView(view, R.id.rl_works_intro, "field 'rlWorksIntro'", RelativeLayout.class);
    rlWorksIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWorksIntro();
      }
    });
    target.tvWorld = Utils.findRequiredViewAsType(source, R.id.tv_world, "field 'tvWorld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_world, "field 'rlWorld' and method 'toRelate'");
    target.rlWorld = Utils.castView(view, R.id.rl_world, "field 'rlWorld'", RelativeLayout.class);
    rlWorldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRelate();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first. The null check makes a second unbind()
    // fail with a clear message instead of touching views that were already cleared.
    MZWorksCreateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Removing the listeners matters as well as dropping the references, because each anonymous
    // listener captures the activity and would stay reachable through its view.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight2View.setOnClickListener(null);
    llRight2View = null;
    ivWorksImgView.setOnClickListener(null);
    ivWorksImgView = null;
    rlWorksIntroView.setOnClickListener(null);
    rlWorksIntroView = null;
    rlWorldView.setOnClickListener(null);
    rlWorldView = null;
  }
}
