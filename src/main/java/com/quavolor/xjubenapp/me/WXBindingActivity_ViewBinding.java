/*
 * Assigns WXBindingActivity's twelve view fields from the given root view and wires the back row
 * to back() and the bind button to binding(); unbind clears both. Fields are filled in layout
 * order. The two clickable views are kept in their own fields so their listeners can be removed
 * after the target's fields are nulled.
 */
package com.quavolor.xjubenapp.me;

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

public class WXBindingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * released.
   */
  private WXBindingActivity target;

  private View backView;

  private View bindingView;

  public WXBindingActivity_ViewBinding(final WXBindingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or holds a different view type, and the quoted text names
    // the field in that message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    // The button field and its click method share the name binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'binding'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", Button.class);
    bindingView = view;
    // Debouncing keeps a double tap from sending two authorization requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.binding();
      }
    });
  }

  @Override
  public void unbind() {
    WXBindingActivity target = this.target;
    // Calling unbind twice throws rather than failing later on view fields that are already null.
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
    target.imgUserPhoto1 = null;
    target.tvName = null;
    target.llPhoto = null;
    target.binding = null;

    // Removing the listeners drops the anonymous classes that capture target.
    backView.setOnClickListener(null);
    backView = null;
    bindingView.setOnClickListener(null);
    bindingView = null;
  }
}
