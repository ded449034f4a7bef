/*
 * Connects WorldJoinActivity's annotated fields to views found by id in source, and routes clicks
 * on ll_back to back() and on ll_right to toSave(). unbind undoes this once: it nulls the fields
 * and removes both click listeners, and a second call throws.
 */
package com.quavolor.xjubenapp.newworld;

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

public class WorldJoinActivity_ViewBinding implements Unbinder {

  private WorldJoinActivity target;

  /**
   * Kept only so unbind can remove the listeners from the two clickable views.
   */
  private View backView;
  private View saveView;

  public WorldJoinActivity_ViewBinding(final WorldJoinActivity activity, View source) {
    this.target = activity;

    activity.ivLeft = Utils
        .findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // A required lookup fails at bind time if the layout lacks this id; the quoted text names the
    // field and method in that error.
    View view = Utils
        .findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    activity.llBack = Utils
        .castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
    activity.title = Utils
        .findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.right = Utils
        .findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toSave'");
    activity.llRight = Utils
        .castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.toSave();
      }
    });
    activity.rlNavTitle = Utils
        .findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    activity.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.tip = Utils
        .findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    WorldJoinActivity target = this.target;
    // target is null only after an earlier unbind, so unbinding twice fails loudly instead of
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.tip = null;

    // Removing the listeners drops the anonymous classes, which hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
