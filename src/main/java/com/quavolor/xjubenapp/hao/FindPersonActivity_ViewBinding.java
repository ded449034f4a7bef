/*
 * Binds a FindPersonActivity's layout from a source view into its fields and wires debounced
 * clicks: ll_back calls back(), ll_pic calls checkPermission() and ll_confirm calls
 * clickConfirm(). ll_pic is stored both in the llPic field and as the holder of its listener.
 * unbind() nulls every field it assigned, detaches the three listeners and may run only once.
 */
package com.quavolor.xjubenapp.hao;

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
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.MyGridView;

/**
 * Holds the views bound into a FindPersonActivity. Only the three clickable views are kept, so
 * unbind() can detach their listeners.
 */
public class FindPersonActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null value marks the binding as already released, so a second unbind()
   * throws IllegalStateException.
   */
  private FindPersonActivity target;

  private View backView;

  private View picView;

  private View confirmView;

  /**
   * The listeners call methods on the constructor parameter, not on this.target, so they keep the
   * activity reachable until unbind() removes them.
   */
  public FindPersonActivity_ViewBinding(FindPersonActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // A required lookup fails with an error quoting this description when ll_back is missing. The
    // untyped view is kept for the listener and then cast for the field.
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before it forwards to doClick.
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
    target.llWrapTitle = Utils.findRequiredViewAsType(source, R.id.ll_wrap_title, "field 'llWrapTitle'", LinearLayout.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // ll_pic serves both as the llPic field and as the trigger for checkPermission(), so it
    // follows the same fetch, cast and keep pattern as ll_back.
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'checkPermission'");
    target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkPermission();
      }
    });
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // ll_confirm is bound last; its listener calls clickConfirm(), which checks the text and then
    // saves or sends the post.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'clickConfirm'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    FindPersonActivity target = this.target;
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
    target.llWrapTitle = null;
    target.etNo = null;
    target.llNo = null;
    target.etContent = null;
    target.gridView = null;
    target.llPic = null;
    target.imgUserPhoto = null;
    target.llSelectRole = null;
    target.tvSend = null;
    target.llSend = null;
    target.llConfirm = null;

    // Each stored view is non-null here because only the constructor sets it and the guard above
    // stops unbind() from running twice.
    backView.setOnClickListener(null);
    backView = null;
    picView.setOnClickListener(null);
    picView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
