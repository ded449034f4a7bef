package com.quavolor.xjubenapp.ai;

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
 * Binds RoleAiActivity's views and wires ll_back to back() and ll_right to toAdd(). a() undoes all
 * of it.
 */
public class RoleAiActivity_ViewBinding implements Unbinder {
  private RoleAiActivity target;

  private View llBackView;

  private View llRightView;

  public RoleAiActivity_ViewBinding(RoleAiActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = c_2.c(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = c_2.b(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = c_2.a(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.back();
      }
    });
    target.tvTitle = c_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = c_2.c(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = c_2.b(source, R.id.ll_right, "field 'llRight' and method 'toAdd'");
    target.llRight = c_2.a(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.toAdd();
      }
    });
    target.rlNavTitle = c_2.c(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = c_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void a() {
    RoleAiActivity target = this.target;
    // Unbinding works once only. target is cleared right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;

    // The click listeners are removed so the views no longer call back into the released activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
