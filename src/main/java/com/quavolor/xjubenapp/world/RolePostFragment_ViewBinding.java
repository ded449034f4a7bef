/*
 * Looks up the two views RolePostFragment needs by id, assigns them to its fields and clears them
 * again on unbind. findRequiredViewAsType fails in the constructor if either view is missing from
 * the layout or has a different type, and unbind may run only once per binding.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RolePostFragment_ViewBinding implements Unbinder {
    private RolePostFragment target;

    public RolePostFragment_ViewBinding(RolePostFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RolePostFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.refreshLayout = null;
        }
    }
}
