/*
 * Binds the fragment's two view fields by looking up the recycler_view and refresh_layout ids in
 * the inflated layout. Each lookup fails if the view is missing or has another type. unbind sets
 * those fields back to null.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class ActionCosTalkMyFragment_ViewBinding implements Unbinder {
  private ActionCosTalkMyFragment target;

  public ActionCosTalkMyFragment_ViewBinding(ActionCosTalkMyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionCosTalkMyFragment target = this.target;
    // Only one unbind is allowed: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
