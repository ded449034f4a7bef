/*
 * Looks up the views of a CreateKuoLieActivity layout inside a source view and stores them in the
 * activity's fields. It then attaches debounced click listeners that send ll_back to back(),
 * ll_confirm to clickConfirm() and ll_pic to checkPermission(). The constructor does all of the
 * binding at once. unbind() reverses it by nulling every field the constructor set and removing
 * the three listeners, and it may run only once.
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
 * Holds the views bound into a CreateKuoLieActivity. Only the three clickable views are kept here,
 * so unbind() can detach their listeners later.
 */
public class CreateKuoLieActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), whose guard uses the null state to reject a second
   * call.
   */
  private CreateKuoLieActivity target;

  /**
   * Kept only so unbind() can remove the ll_back listener; the same object is also stored in
   * target.llBack.
   */
  private View backView;

  private View picView;

  private View confirmView;

  /**
   * Each findRequired lookup fails with an error quoting the given description when the id is
   * absent from source or has another type. The layout must therefore contain all of these ids
   * with the stated view types.
   */
  public CreateKuoLieActivity_ViewBinding(CreateKuoLieActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    // The view is fetched untyped and then cast separately because the same object is needed
    // twice: once as the typed field and once as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // The listener uses the constructor parameter, not the field. Nulling this.target in unbind()
    // therefore does not release the activity, so the listener itself must be removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Butter Knife's debouncing listener ignores rapid repeat clicks before it calls doClick.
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
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tvRoleTip = Utils.findRequiredViewAsType(source, R.id.tv_role_tip, "field 'tvRoleTip'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // ll_confirm follows the same fetch, cast and keep pattern as ll_back, so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'clickConfirm'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    // Only a click handler is bound here, and no activity field receives ll_pic, so picView is the
    // binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'checkPermission'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkPermission();
      }
    });
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared. The rest of the method can
    // still reach the activity, while any later unbind() sees null and throws.
    CreateKuoLieActivity target = this.target;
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
    target.tvNo = null;
    target.etNo = null;
    target.llNo = null;
    target.etContent = null;
    target.gridView = null;
    target.tvRoleTip = null;
    target.imgUserPhoto = null;
    target.llSelectRole = null;
    target.tvSend = null;
    target.llSend = null;
    target.llConfirm = null;

    // Each listener is removed from the view it was set on, and the stored view is then dropped.
    // These fields are set only by the constructor, so they are non-null once the guard above has
    // passed.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    picView.setOnClickListener(null);
    picView = null;
  }
}
