/*
 * Connects an IntroduceActivity to its layout. Each bound field is looked up by id and cast to its
 * declared type, and the three clickable containers get debounced listeners that forward to
 * back(), showFunc() and save(). unbind() nulls every field on the activity, then removes those
 * three listeners; a second call throws because target is already cleared.
 */
package com.quavolor.xjubenapp.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  /**
   * These three View fields keep the clickable containers so unbind can still reach them after the
   * activity's own fields are nulled.
   */
  private View llBackView;

  private View llRight1View;

  private View llRight2View;

  @UiThread
  public IntroduceActivity_ViewBinding(final IntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // One lookup serves both the field and the click method, which is why the error description
    // names both if the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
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
    llRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFunc();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'save'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    llRight2View = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // save does not set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity target = this.target;
    // Guards against a second unbind; the reference is cleared right after, so the check holds on
    // the next call.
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
    target.etContent = null;

    // Listeners are detached through the saved View references, because the activity's matching
    // fields were already set to null above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight1View.setOnClickListener(null);
    llRight1View = null;
    llRight2View.setOnClickListener(null);
    llRight2View = null;
  }
}
