/*
 * Looks up recycler_view and refresh_layout in the source view, assigns them to the fragment's
 * fields, and sets both fields back to null on unbind.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldMyFragment_ViewBinding implements Unbinder {
  private WorldMyFragment target;

  public WorldMyFragment_ViewBinding(WorldMyFragment target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is absent or the view has another type, so the
    // fragment never receives a wrongly typed field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorldMyFragment target = this.target;
    // target is null once unbind has run, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
