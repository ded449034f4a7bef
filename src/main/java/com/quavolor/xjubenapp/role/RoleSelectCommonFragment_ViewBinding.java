/*
 * Fills the fragment's recyclerView and refreshLayout from the inflated view by id when it is
 * built, failing if either view is missing or has the wrong type. unbind sets both fields back to
 * null.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RoleSelectCommonFragment_ViewBinding implements Unbinder {
  private RoleSelectCommonFragment target;

  public RoleSelectCommonFragment_ViewBinding(RoleSelectCommonFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoleSelectCommonFragment target = this.target;
    // Each binding can be released once; a second unbind throws because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
