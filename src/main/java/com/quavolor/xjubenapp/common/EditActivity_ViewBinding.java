/*
 * Connects an EditActivity to its layout. The constructor looks up every bound view by id, casts
 * it to the field's type and stores it on the activity, then attaches debounced click listeners
 * that call back() and save(). unbind() reverses this by nulling the fields and detaching the
 * listeners. It may run only once, since a second call finds target already null and throws.
 */
package com.quavolor.xjubenapp.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * Kept so unbind can still detach the back container's listener after the activity's own field
   * has been nulled.
   */
  private View llBackView;

  private View llRight3View;

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // findRequiredView fails with an error naming both the field and the method when the id is
    // missing from the layout, so a layout without ll_back cannot bind silently.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right3, "field 'llRight3' and method 'save'");
    target.llRight3 = Utils.castView(view, R.id.ll_right3, "field 'llRight3'", LinearLayout.class);
    llRight3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the IllegalStateException
    // above.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivSave = null;
    target.llRight3 = null;
    target.rlNavTitle = null;
    target.etContent = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight3View.setOnClickListener(null);
    llRight3View = null;
  }
}
