/*
 * Copies the follower screen's views from the given root into the activity's fields and sends taps
 * on the back area (ll_back) to back(), matching the activity's @OnClick. unbind() may run once:
 * it clears all the fields and detaches the one listener.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * FansActivity的ViewBinding
 *
 */
public class FansActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; null after unbind(), which is how a second call is detected.
   */
  private FansActivity target;

  /**
   * The ll_back view, held so unbind() can remove its click listener.
   */
  private View backView;

  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source,R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Fetched as a plain View because it needs both a typed field and a listener; the quoted text
    // only labels the lookup in its error message.
    view = Utils.findRequiredView(source,R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view,R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // Taps call target.back(); the debouncing base class drops a repeat that arrives before the
    // previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source,R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source,R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source,R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source,R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source,R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source,R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // A missing id here fails the whole bind instead of leaving a null field behind.
    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansActivity target = this.target;
    // A second call throws rather than silently clearing again.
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
    // Once these are null, FansActivity's reply callbacks see refreshLayout as null and skip
    // hiding the spinner.
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
