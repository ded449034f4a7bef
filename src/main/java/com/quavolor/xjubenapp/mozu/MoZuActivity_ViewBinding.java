/*
 * Binds MoZuActivity to its layout. The constructor resolves each required view into the
 * activity's fields and routes clicks on the back, function and right views to back(), clickFunc()
 * and toCreate(). unbind() later nulls those fields and detaches the three listeners, and a second
 * call throws. The list, refresh and container views get no listeners here. MoZuActivity
 * configures them in initViews(), which runs after ButterKnife.bind(this) in onCreate, so these
 * fields are already filled by then.
 */
package com.quavolor.xjubenapp.mozu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class MoZuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which checks it to reject repeated calls.
   */
  private MoZuActivity target;

  /**
   * This field and the next two are kept only so unbind() can remove the listeners from those
   * three views.
   */
  private View llBackView;

  private View llFuncView;

  private View llRightView;

  public MoZuActivity_ViewBinding(final MoZuActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    // ll_func needs both a field and a click handler, so it is found once and cast for the field.
    // The same instance then gets the listener that calls clickFunc().
    view = Utils.findRequiredView(source, R.id.ll_func, "field 'llFunc' and method 'clickFunc'");
    target.llFunc = Utils.castView(view, R.id.ll_func, "field 'llFunc'", LinearLayout.class);
    llFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFunc();
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toCreate'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreate();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // These three views are bound without listeners; MoZuActivity.initViews() attaches the layout
    // manager, adapter and refresh listener to them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field is cleared before the activity's fields; a null here means
    // unbind() already ran.
    MoZuActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivFunc = null;
    target.llFunc = null;
    target.ivRight = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutList = null;

    // Detaching the listeners releases the anonymous classes that capture the activity, so the
    // views no longer keep it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llFuncView.setOnClickListener(null);
    llFuncView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
