/*
 * Connects the teenager code screen's views to a TeenagerCodeActivity and sends taps on the
 * navigation bar to its back method. The constructor finds each view by id under the source root
 * and assigns it to the activity's field; only the navigation bar gets a listener, which is held
 * here for unbind. unbind nulls every field it set, removes that listener, and throws if the
 * bindings are already cleared.
 */
package com.quavolor.xjubenapp.me;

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

public class TeenagerCodeActivity_ViewBinding implements Unbinder {
  private TeenagerCodeActivity target;

  /**
   * The only clickable view this binding wires up, kept so unbind can detach its listener.
   */
  private View navTitleView;

  public TeenagerCodeActivity_ViewBinding(final TeenagerCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The four code boxes and the tip are bound as fields only; the activity attaches its own text
    // watchers after binding.
    target.edCode1 = Utils.findRequiredViewAsType(source, R.id.ed_code_1, "field 'edCode1'", EditText.class);
    target.edCode2 = Utils.findRequiredViewAsType(source, R.id.ed_code_2, "field 'edCode2'", EditText.class);
    target.edCode3 = Utils.findRequiredViewAsType(source, R.id.ed_code_3, "field 'edCode3'", EditText.class);
    target.edCode4 = Utils.findRequiredViewAsType(source, R.id.ed_code_4, "field 'edCode4'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    TeenagerCodeActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing fields again.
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
    target.edCode1 = null;
    target.edCode2 = null;
    target.edCode3 = null;
    target.edCode4 = null;
    target.tvTip = null;

    // Removing the listener stops the navigation bar from calling back into the activity held by
    // the anonymous listener.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
  }
}
