/*
 * Fills the fragment's recyclerView and refreshLayout from the inflated view by id when it is
 * built, failing if either view is missing or has the wrong type. unbind clears both fields again.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RoleSelectMyFragment_ViewBinding implements Unbinder {
  private RoleSelectMyFragment target;

  public RoleSelectMyFragment_ViewBinding(RoleSelectMyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoleSelectMyFragment target = this.target;
    // Releasing twice throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
