/*
 * Fills RolePostMyFragment's recyclerView and refreshLayout fields from a root view by id and
 * type, and unbind sets both back to null; because the target field is cleared on unbind, a second
 * call throws.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RolePostMyFragment_ViewBinding implements Unbinder {
    private RolePostMyFragment target;

    @UiThread
    public RolePostMyFragment_ViewBinding(RolePostMyFragment target, View source) {
        this.target = target;

        // The lookup throws IllegalStateException naming the field when the id is missing or the
        // view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RolePostMyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
