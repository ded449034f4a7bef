/*
 * Fills ActionAuditSquareFragment's recyclerView and refreshLayout fields from the inflated root
 * view, and nulls them again in unbind, which the fragment calls from onDestroyView.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Butter Knife
 */
public class ActionAuditSquareFragment_ViewBinding implements Unbinder {
    private ActionAuditSquareFragment target;

    @UiThread
    public ActionAuditSquareFragment_ViewBinding(ActionAuditSquareFragment target, View source) {
        this.target = target;

        // Both lookups fail if the id is missing or the view has a different type, so the fragment
        // layout must contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionAuditSquareFragment target = this.target;
        // Unbinding twice throws because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
