/*
 * Binds GuYuanFragment's recycler and refresh views from the inflated layout and clears them on
 * unbind. Each lookup is required, so a missing id or wrong class throws while binding; unbind
 * runs once and throws if called again.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class GuYuanFragment_ViewBinding implements Unbinder {
  private GuYuanFragment target;

  public GuYuanFragment_ViewBinding(GuYuanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuYuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
