/*
 * Binds the views of a join-type screen onto a WorldJoinTypeActivity and wires four clickable
 * views to its back, clickFreedom, clickPublic and clickPrivate methods. The constructor looks up
 * every view in the source tree and casts each one to its field type. It keeps the four clickable
 * views in fields so that unbind can later detach their listeners and clear the activity's view
 * fields. The constructor runs once before unbind, and unbind may run only once.
 */
package com.quavolor.xjubenapp.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldJoinTypeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose view fields are filled in. Unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private WorldJoinTypeActivity target;

  /**
   * Kept only so unbind can remove the listener on the back view; the same holds for the other
   * three view fields below.
   */
  private View viewBack;

  private View viewFreedom;

  private View viewPublic;

  private View viewPrivate;

  public WorldJoinTypeActivity_ViewBinding(final WorldJoinTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The view is fetched untyped first because it is used twice: it is cast into the field and it
    // is given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // The debouncing listener ignores clicks that arrive in rapid succession, so one quick double
    // tap does not run back twice.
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
    target.tvWorksIntro = Utils.findRequiredViewAsType(source, R.id.tv_works_intro, "field 'tvWorksIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_freedom, "field 'rlFreedom' and method 'clickFreedom'");
    target.rlFreedom = Utils.castView(view, R.id.rl_freedom, "field 'rlFreedom'", LinearLayout.class);
    viewFreedom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFreedom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_public, "field 'rlPublic' and method 'clickPublic'");
    target.rlPublic = Utils.castView(view, R.id.rl_public, "field 'rlPublic'", LinearLayout.class);
    viewPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "field 'rlPrivate' and method 'clickPrivate'");
    target.rlPrivate = Utils.castView(view, R.id.rl_private, "field 'rlPrivate'", LinearLayout.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivate();
      }
    });
  }

  @Override
  public void unbind() {
    WorldJoinTypeActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call trips the guard above.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.tvWorksIntro = null;
    target.rlFreedom = null;
    target.rlPublic = null;
    target.rlPrivate = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping
    // the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFreedom.setOnClickListener(null);
    viewFreedom = null;
    viewPublic.setOnClickListener(null);
    viewPublic = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
  }
}
