/*
 * Connects the activity's view fields and its three click handlers to the inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id in source and assigns it to the
 * matching field of target. The back, background-picker and start views also get debounced click
 * listeners that call back, toSelect and toStart. unbind clears every field and listener, and can
 * run only once.
 */
package com.quavolor.xjubenapp.juben;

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
import com.quavolor.xjubenapp.layout.CircleImageView;

public class JuBenVideoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; set to null there.
   */
  private JuBenVideoActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewPic;

  private View viewStart;

  /**
   * Each required lookup throws if the id is absent from source or the view has a different type,
   * so a mismatch between layout and fields shows up as soon as the activity binds.
   */
  public JuBenVideoActivity_ViewBinding(final JuBenVideoActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // For clickable views the view is fetched once, cast into the field, stored for unbind and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call the
    // handler twice.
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
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.leftPhoto = Utils.findRequiredViewAsType(source, R.id.left_photo, "field 'leftPhoto'", CircleImageView.class);
    target.rightPhoto = Utils.findRequiredViewAsType(source, R.id.right_photo, "field 'rightPhoto'", CircleImageView.class);
    target.tvContentLeft = Utils.findRequiredViewAsType(source, R.id.tv_content_left, "field 'tvContentLeft'", TextView.class);
    target.tvContentRight = Utils.findRequiredViewAsType(source, R.id.tv_content_right, "field 'tvContentRight'", TextView.class);
    target.tvContentCenter = Utils.findRequiredViewAsType(source, R.id.tv_content_center, "field 'tvContentCenter'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'toSelect'");
    target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    viewPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'toStart'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStart();
      }
    });
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.llLeftName = Utils.findRequiredViewAsType(source, R.id.ll_left_name, "field 'llLeftName'", LinearLayout.class);
    target.llRightName = Utils.findRequiredViewAsType(source, R.id.ll_right_name, "field 'llRightName'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of clearing
   * again.
   */
  @Override
  public void unbind() {
    JuBenVideoActivity target = this.target;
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
    target.photo = null;
    target.leftPhoto = null;
    target.rightPhoto = null;
    target.tvContentLeft = null;
    target.tvContentRight = null;
    target.tvContentCenter = null;
    target.llContent = null;
    target.rlImg = null;
    target.pic = null;
    target.rlPic = null;
    target.btnStart = null;
    target.tvLeftName = null;
    target.tvRightName = null;
    target.llLeftName = null;
    target.llRightName = null;

    // Removing the listeners drops the anonymous listeners that hold target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
