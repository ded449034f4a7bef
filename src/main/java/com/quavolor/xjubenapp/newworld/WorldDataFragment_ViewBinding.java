/*
 * Binds the fragment's recycler_view and refresh_layout views into its fields and clears them
 * again on unbind.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldDataFragment_ViewBinding implements Unbinder {
    private WorldDataFragment target;


    public WorldDataFragment_ViewBinding(WorldDataFragment target, View source) {
        this.target = target;

        // ButterKnife throws if either view is missing from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WorldDataFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

    }
}
