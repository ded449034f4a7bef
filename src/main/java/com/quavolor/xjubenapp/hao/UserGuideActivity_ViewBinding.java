/*
 * Connects UserGuideActivity's annotated fields and click methods to the views of its layout. The
 * constructor runs when ButterKnife.bind is called on the activity. It looks up every view by id
 * under source, casts it to the field's type and stores it on the activity. For the six clickable
 * entries it also keeps the view in a private field and installs a listener that calls the
 * matching activity method. unbind reverses this by nulling the activity's fields and detaching
 * every listener, and it may be called only once.
 */
package com.quavolor.xjubenapp.hao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. unbind sets it to null and uses that to
   * detect a second call.
   */
  private UserGuideActivity target;

  /**
   * Each view field here keeps a clickable view only so that unbind can later remove its listener.
   */
  private View viewBack;

  private View viewCp;

  private View viewFriend;

  private View viewGroup;

  private View viewMaster;

  private View viewVisit;

  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent or the view has another type, and the
    // description string names the field in that error. A layout missing any of these ids
    // therefore fails at bind time rather than later with a null field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // For a view that carries a click method, the view is looked up once, then cast for the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one
    // quick double tap cannot run a handler twice.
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
    view = Utils.findRequiredView(source, R.id.ll_cp, "field 'llCp' and method 'clickCp'");
    target.llCp = Utils.castView(view, R.id.ll_cp, "field 'llCp'", LinearLayout.class);
    viewCp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'clickFriend'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'clickGroup'");
    target.llGroup = Utils.castView(view, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_master, "field 'llMaster' and method 'clickMaster'");
    target.llMaster = Utils.castView(view, R.id.ll_master, "field 'llMaster'", LinearLayout.class);
    viewMaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMaster();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visit, "field 'llVisit' and method 'clickVisit'");
    target.llVisit = Utils.castView(view, R.id.ll_visit, "field 'llVisit'", LinearLayout.class);
    viewVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVisit();
      }
    });
  }

  @Override
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second call fails here, because the first call set target to null.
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
    target.llCp = null;
    target.llFriend = null;
    target.llGroup = null;
    target.llMaster = null;
    target.llVisit = null;

    // Removing the listeners drops the anonymous classes that capture the activity, and then the
    // view references are released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCp.setOnClickListener(null);
    viewCp = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;
    viewMaster.setOnClickListener(null);
    viewMaster = null;
    viewVisit.setOnClickListener(null);
    viewVisit = null;
  }
}
