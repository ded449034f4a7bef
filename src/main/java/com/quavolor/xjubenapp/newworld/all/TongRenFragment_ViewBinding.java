/*
 * Fills TongRenFragment's recyclerView and refreshLayout from an inflated layout, and clears them
 * on unbind; the target is held only between these calls.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class TongRenFragment_ViewBinding implements Unbinder {
    private TongRenFragment target;

    public TongRenFragment_ViewBinding(TongRenFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the requested type, and names the field
        // in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TongRenFragment target = this.target;
        // target is nulled first, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
