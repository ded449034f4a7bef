/*
 * Looks up each view of AllAiRoleActivity's layout by id inside source, casts it and assigns it to
 * the matching activity field. ll_back and ll_title_text_right also get debounced listeners that
 * call back() and summit(). The "required" lookups fail with an error naming the field if an id is
 * missing or the view has the wrong type. unbind() may run once: it nulls every field and detaches
 * both listeners.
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
 * Wires AllAiRoleActivity's fields and its two click handlers. unbind() undoes both.
 */
public class AllAiRoleActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker, since unbind() sets it to null.
   */
  private AllAiRoleActivity target;

  /**
   * These two views are kept so unbind() can detach their click listeners.
   */
  private View llBackView;

  private View llTitleTextRightView;

  /**
   * source is the root view in which every id is looked up; here it is the activity's content.
   */
  public AllAiRoleActivity_ViewBinding(final AllAiRoleActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The view is found as a plain View first, so the same reference can be cast into the field
    // and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'summit'");
    target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    llTitleTextRightView = view;
    // The same debouncing stops a quick double tap on the confirm view from starting two join
    // requests through summit().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.summit();
      }
    });
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAiRoleActivity target = this.target;
    // The target is nulled on the first call, so a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail on the check above.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from calling back into the activity after its
    // bindings are gone.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llTitleTextRightView.setOnClickListener(null);
    llTitleTextRightView = null;
  }
}
