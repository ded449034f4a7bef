/*
 * Connects the fragment's two annotated view fields to views in its inflated layout and clears
 * them again. The constructor looks up each id as a required view of the given type; unbind nulls
 * both fields and throws if the bindings were already cleared.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PXPostFragment_ViewBinding implements Unbinder {
  private PXPostFragment target;

  public PXPostFragment_ViewBinding(PXPostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PXPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
