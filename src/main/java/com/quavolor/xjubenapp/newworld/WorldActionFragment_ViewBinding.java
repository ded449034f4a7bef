/*
 * Connects WorldActionFragment to its layout by finding the RecyclerView and SwipeRefreshLayout by
 * id, failing if either is missing. unbind() nulls both fields and the target, so a second call
 * throws; the fragment's null check on refreshLayout in its callbacks depends on this clearing.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldActionFragment_ViewBinding implements Unbinder {
  private WorldActionFragment target;

  public WorldActionFragment_ViewBinding(WorldActionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorldActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
