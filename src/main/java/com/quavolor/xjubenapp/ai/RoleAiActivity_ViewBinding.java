/*
 * ButterKnife binder used by RoleAiActivity's ButterKnife.bind call. The constructor looks up each
 * annotated view in the source view, assigns it to the activity's field and attaches debounced
 * click listeners to the two clickable layouts. It keeps the target and those two views so that
 * unbind can clear exactly what it set.
 */
package com.quavolor.xjubenapp.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Binds RoleAiActivity's views and wires ll_back to back() and ll_right to toAdd(). unbind()
 * undoes all of it.
 */
public class RoleAiActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that as the sign that the bindings are already cleared.
   */
  private RoleAiActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View llBackView;

  private View llRightView;

  public RoleAiActivity_ViewBinding(RoleAiActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The description string goes into the exception thrown when the layout has no ll_back view;
    // required lookups fail loudly and never leave the field null.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Repeated clicks are debounced before back is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toAdd'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toAdd();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoleAiActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;

    // Removing the listeners also drops their reference to the activity, alongside the cleared
    // fields.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
