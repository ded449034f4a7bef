/*
 * Finds the fragment's recycler_view and refresh_layout in the source view, stores them in its
 * fields, and clears both fields again when unbound.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class XiHuanFragment_ViewBinding implements Unbinder {
  private XiHuanFragment target;

  public XiHuanFragment_ViewBinding(XiHuanFragment target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XiHuanFragment target = this.target;
    // A second unbind sees target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
