/*
 * Connects ActionCosMoreSquareFragment's recyclerView and refreshLayout fields to views found by
 * id in the inflated layout, and fails if either view is missing. unbind clears both fields and
 * the target.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class ActionCosMoreSquareFragment_ViewBinding implements Unbinder {
  private ActionCosMoreSquareFragment target;

  public ActionCosMoreSquareFragment_ViewBinding(ActionCosMoreSquareFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionCosMoreSquareFragment target = this.target;
    // A second unbind on the same binding throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
