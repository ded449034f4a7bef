/*
 * Binds ActionCosEditActivity's eight views by id and sends clicks on the back container to back
 * and on the llRight3 container to save. unbind nulls those fields and detaches both listeners.
 * Every id is required, so a missing one makes the constructor throw with the quoted description.
 * ButterKnife.bind in the activity's onCreate finds and runs this class.
 */
package com.quavolor.xjubenapp.actioncos;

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

public class ActionCosEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which lets a second unbind be detected.
   */
  private ActionCosEditActivity target;

  /**
   * Stored so unbind can remove the listener after target.llBack has been set to null.
   */
  private View llBackView;

  private View llRight3View;

  public ActionCosEditActivity_ViewBinding(ActionCosEditActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debounced listener means a fast double tap finishes the activity through back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    // Clicks anywhere on the llRight3 container, not only on ivSave inside it, trigger save.
    view = Utils.findRequiredView(source, R.id.ll_right3, "field 'llRight3' and method 'save'");
    target.llRight3 = Utils.castView(view, R.id.ll_right3, "field 'llRight3'", LinearLayout.class);
    llRight3View = view;
    // Debouncing here keeps one quick double tap from starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.llnav = Utils.findRequiredViewAsType(source, R.id.llnav, "field 'llnav'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    ActionCosEditActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivSave = null;
    target.llRight3 = null;
    target.rlNavTitle = null;
    target.llnav = null;
    target.etContent = null;

    // Removing each listener releases the anonymous class's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight3View.setOnClickListener(null);
    llRight3View = null;
  }
}
