package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c_2;

import com.quavolor.xjubenapp.R;

/**
 * ButterKnife binding: fills the activity's view fields and routes ll_back and ll_right clicks to
 * back() and toSave().
 */
public class WorldJoinActivity_ViewBinding implements Unbinder {

  private WorldJoinActivity target;

  /**
   * Kept so unbinding can detach the click listeners.
   */
  private View backView;
  private View saveView;

  public WorldJoinActivity_ViewBinding(final WorldJoinActivity activity, View source) {
    this.target = activity;

    activity.ivLeft = c_2
        .c(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view = c_2
        .b(source, R.id.ll_back, "field 'llBack' and method 'back'");
    activity.llBack = c_2
        .a(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        activity.back();
      }
    });
    activity.title = c_2
        .c(source, R.id.title, "field 'title'", TextView.class);
    activity.right = c_2
        .c(source, R.id.right, "field 'right'", TextView.class);
    view = c_2.b(source, R.id.ll_right, "field 'llRight' and method 'toSave'");
    activity.llRight = c_2
        .a(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        activity.toSave();
      }
    });
    activity.rlNavTitle = c_2
        .c(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    activity.recyclerView = c_2
        .c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.tip = c_2
        .c(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void a() {
    WorldJoinActivity target = this.target;
    // Unbinding twice throws; target is cleared just below, so any second call always fails this
    // check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls each view so the activity holds no views after unbinding.
    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.tip = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
