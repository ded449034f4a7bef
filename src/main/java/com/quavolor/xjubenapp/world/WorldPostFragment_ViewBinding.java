/*
 * Looks up the fragment's recycler view and refresh layout by id in the inflated layout and
 * assigns them to its fields, then clears those fields on unbind. findRequiredViewAsType fails
 * when a view is missing or of another type.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldPostFragment_ViewBinding implements Unbinder {
  private WorldPostFragment target;

  public WorldPostFragment_ViewBinding(WorldPostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorldPostFragment target = this.target;
    // target is nulled just below, so a second unbind is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
