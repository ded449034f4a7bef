/*
 * Connects PSPostFragment's recyclerView and refreshLayout fields to the views with ids
 * recycler_view and refresh_layout in the inflated layout, and clears them again. The constructor
 * fails if either id is missing or has the wrong type; unbind nulls both fields and drops the
 * target.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PSPostFragment_ViewBinding implements Unbinder {
    private PSPostFragment target;

    public PSPostFragment_ViewBinding(PSPostFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PSPostFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
