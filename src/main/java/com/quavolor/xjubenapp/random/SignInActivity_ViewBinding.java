/*
 * Binds SignInActivity's views for ButterKnife. The constructor looks up each required view in the
 * source hierarchy by resource id, casts it to the widget type the field expects, and stores it
 * into the activity. The back row also gets a click listener that calls target.back(). unbind()
 * undoes this: it clears every field and detaches that listener. It may run only once, after
 * construction.
 */
package com.quavolor.xjubenapp.random;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as cleared, which unbind()
   * checks to reject a second call.
   */
  private SignInActivity target;

  /**
   * Kept so unbind() can remove the click listener from the same view object it was set on.
   */
  private View backView;

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The raw view is fetched first because it is needed twice, for the typed cast and for the
    // listener. The description string names both the field and the method, so a missing id
    // reports both in the IllegalStateException that ButterKnife throws.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // The debouncing listener ignores a repeat click that comes before it re-enables, so a double
    // tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // If the layout's turntable view is not a RandomTableView, the cast fails with an
    // IllegalStateException naming 'turntable'.
    target.turntable = Utils.findRequiredViewAsType(source, R.id.turntable, "field 'turntable'", RandomTableView.class);
    target.ivNode = Utils.findRequiredViewAsType(source, R.id.iv_node, "field 'ivNode'", ImageView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", LinearLayout.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads into a local first so the field can be nulled before the clearing starts; any later
    // call then throws.
    SignInActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.tvName = null;
    target.tvResult = null;
    target.turntable = null;
    target.ivNode = null;
    target.pic = null;
    target.result = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
