/*
 * Copies the feedback screen's views into the activity and connects three click targets: the title
 * bar to back(), the image preview to imageSelect() and the submit button to submit(). Each
 * clickable view is kept in its own field so unbind() can detach its listener. unbind() runs once,
 * nulling the activity's fields and removing the three listeners.
 */
package com.quavolor.xjubenapp.me;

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

/**
 * FeedBackActivity的ViewBinding
 *
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind() clears it and uses that to reject a second call.
   */
  private FeedBackActivity target;

  /**
   * Title bar view, held so its listener can be detached.
   */
  private View navTitleView;
  /**
   * Preview image view, held so its tap handler can be removed.
   */
  private View feedbackImageView;
  /**
   * Submit button view, held so its listener can be removed.
   */
  private View submitButtonView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source,R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source,R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source,R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source,R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source,R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source,R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source,R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    // The local view is reused for each clickable view: fetched untyped, cast into the field,
    // saved, then given a listener.
    view = Utils.findRequiredView(source,R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view,R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.etFeedbackBug = Utils.findRequiredViewAsType(source,R.id.et_feedback_bug, "field 'etFeedbackBug'", EditText.class);
    view = Utils.findRequiredView(source,R.id.iv_feedback, "field 'ivFeedback' and method 'imageSelect'");
    target.ivFeedback = Utils.castView(view,R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    feedbackImageView = view;
    // A tap on the preview starts the permission and gallery flow; the debouncing base class drops
    // a repeat tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSelect();
      }
    });
    view = Utils.findRequiredView(source,R.id.btn_feedback_submit, "field 'btnFeedbackSubmit' and method 'submit'");
    target.btnFeedbackSubmit = Utils.castView(view,R.id.btn_feedback_submit, "field 'btnFeedbackSubmit'", Button.class);
    submitButtonView = view;
    // The same debouncing drops a second tap that arrives before the first submit() call has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind() throws instead of clearing again.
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
    target.etFeedbackBug = null;
    target.ivFeedback = null;
    target.btnFeedbackSubmit = null;

    // Detaching the three listeners drops their captured references to the activity.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    feedbackImageView.setOnClickListener(null);
    feedbackImageView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
