/*
 * Looks up each view the agreement screen uses in the given root view, stores it in the matching
 * field of the activity, and routes taps on the navigation title bar to the activity's back()
 * method. The constructor does all the wiring at once. unbind() reverses it exactly once, clearing
 * the fields and the click listener so the binding no longer holds the activity or its views.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * AgreementActivity的ViewBinding
 *
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind() sets it to null and uses that to reject a second
   * call.
   */
  private AgreementActivity target;

  /**
   * Kept only so unbind() can detach the click listener it was given.
   */
  private View navTitleView;

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source,R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source,R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source,R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source,R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source,R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source,R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source,R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    // Fetched untyped first because the same view needs both the typed field and a click listener;
    // the quoted text only labels the lookup in its error message.
    view = Utils.findRequiredView(source,R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view,R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    // The debouncing base class drops a repeat tap that arrives before the previous one has been
    // handled, so a fast double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.webView1 = Utils.findRequiredViewAsType(source,R.id.webView1, "field 'webView1'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind() finds the target already null and throws rather than clearing anything
    // twice.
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
    target.webView1 = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
  }
}
