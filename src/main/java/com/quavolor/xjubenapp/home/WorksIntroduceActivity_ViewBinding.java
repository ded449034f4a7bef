/*
 * Binds WorksIntroduceActivity's seven view fields from its content view and connects the ll_back
 * and ll_right rows to back and save through DebouncingOnClickListener, which ignores rapid repeat
 * clicks. The constructor keeps the two clickable rows in backView and saveView so that unbind can
 * detach their listeners. unbind then nulls every field and may run only once.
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

public class WorksIntroduceActivity_ViewBinding implements Unbinder {
  private WorksIntroduceActivity target;

  /**
   * Held only so unbind can remove the click listener set on the ll_back row; saveView plays the
   * same role for ll_right.
   */
  private View backView;

  private View saveView;

  public WorksIntroduceActivity_ViewBinding(final WorksIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The clickable rows are looked up first and then cast, because the same View serves both as
    // the typed field and as the click target; the description names the field and the method for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'save'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    WorksIntroduceActivity target = this.target;
    // Because the first call clears target, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.etContent = null;

    // Clearing the listeners releases the anonymous click handlers that hold target, so the rows
    // stop referring to the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
