/*
 * Connects the settings screen's views to a SettingActivity and sends taps on seven rows to its
 * methods, then removes that wiring on unbind. The constructor finds each view by id under the
 * source root and stores it in the activity's matching field. For each clickable row it also keeps
 * the view in a private field here and attaches a click listener. unbind can succeed only once per
 * instance: it nulls the activity's fields, detaches the listeners stored here, and throws if
 * called again.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private SettingActivity target;

  /**
   * Each of these seven row fields is kept only so unbind can detach its click listener; the same
   * object is also stored in the activity's typed field.
   */
  private View navTitleView;

  private View privacyView;

  private View agreementView;

  private View aboutView;

  private View teenagerView;

  private View delUserView;

  private View logoutView;

  /**
   * source is the root searched for every id; a missing id or a view of the wrong class makes the
   * Utils lookup throw, with the quoted field and method names in the message, so the layout and
   * the activity's fields must match.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    // A clickable row is found once as a plain View, cast into the typed field, remembered for
    // unbind and given a listener, so all three uses refer to the same object.
    view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    navTitleView = view;
    // The anonymous listener holds the final target, so a tap on the navigation bar calls back on
    // the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The version row and its text are bound as fields only; no listener is attached here.
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    target.rlSettingVersion = Utils.findRequiredViewAsType(source, R.id.rl_setting_version, "field 'rlSettingVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_privacy, "field 'rlSettingPrivacy' and method 'toPrivacy'");
    target.rlSettingPrivacy = Utils.castView(view, R.id.rl_setting_privacy, "field 'rlSettingPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_agreement, "field 'rlSettingAgreement' and method 'toAgreement'");
    target.rlSettingAgreement = Utils.castView(view, R.id.rl_setting_agreement, "field 'rlSettingAgreement'", RelativeLayout.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "field 'rlSettingAbout' and method 'toAbout'");
    target.rlSettingAbout = Utils.castView(view, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teenager, "field 'rlTeenager' and method 'toTeenager'");
    target.rlTeenager = Utils.castView(view, R.id.rl_teenager, "field 'rlTeenager'", RelativeLayout.class);
    teenagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTeenager();
      }
    });
    // A tap on the rl_del row calls toDelUser on the activity.
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rlDel' and method 'toDelUser'");
    target.rlDel = Utils.castView(view, R.id.rl_del, "field 'rlDel'", RelativeLayout.class);
    delUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelUser();
      }
    });
    // The day/night row and its text are bound without a listener, like the version row.
    target.tvSettingDay = Utils.findRequiredViewAsType(source, R.id.tv_setting_day, "field 'tvSettingDay'", TextView.class);
    target.rlDayNight = Utils.findRequiredViewAsType(source, R.id.rl_day_night, "field 'rlDayNight'", RelativeLayout.class);
    // The last clickable row; its taps call logout.
    view = Utils.findRequiredView(source, R.id.rl_setting_logout, "field 'rlSettingLogout' and method 'logout'");
    target.rlSettingLogout = Utils.castView(view, R.id.rl_setting_logout, "field 'rlSettingLogout'", RelativeLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target read null at once while the rest of the method still
    // clears the activity's fields through the copy.
    SettingActivity target = this.target;
    // A second call finds target null and throws here, before it reaches the row views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the inflated layout.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.tvSettingVersion = null;
    target.rlSettingVersion = null;
    target.rlSettingPrivacy = null;
    target.rlSettingAgreement = null;
    target.rlSettingAbout = null;
    target.rlTeenager = null;
    target.rlDel = null;
    target.tvSettingDay = null;
    target.rlDayNight = null;
    target.rlSettingLogout = null;

    // Clearing each listener stops the views from reaching the activity through the captured
    // target; the stored view is then released.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    teenagerView.setOnClickListener(null);
    teenagerView = null;
    delUserView.setOnClickListener(null);
    delUserView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
