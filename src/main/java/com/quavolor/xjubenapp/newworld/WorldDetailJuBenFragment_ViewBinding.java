/*
 * Fills WorldDetailJuBenFragment's recyclerView and refreshLayout from the inflated layout and
 * clears them again on unbind. The constructor requires both ids to be present with the right
 * types and throws otherwise; unbind works once, and a second call throws because the target has
 * already been cleared.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldDetailJuBenFragment_ViewBinding implements Unbinder {
  private WorldDetailJuBenFragment target;

  public WorldDetailJuBenFragment_ViewBinding(WorldDetailJuBenFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorldDetailJuBenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
