/*
 * Binds WorldDefaultCosFragment's recyclerView and refreshLayout to the views with ids
 * recycler_view and refresh_layout in the given layout, and fails if either is missing or of
 * another type. unbind sets both fields and the stored target to null; a second unbind throws
 * IllegalStateException.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldDefaultCosFragment_ViewBinding implements Unbinder {
  private WorldDefaultCosFragment target;

  public WorldDefaultCosFragment_ViewBinding(WorldDefaultCosFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorldDefaultCosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
