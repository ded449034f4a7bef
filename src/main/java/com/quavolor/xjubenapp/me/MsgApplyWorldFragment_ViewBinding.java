/*
 * Binds MsgApplyWorldFragment's recycler view and refresh layout to views found by id in the
 * fragment's inflated layout, and fails if either id is missing or is of another type. unbind
 * nulls both fields and throws if it is called again. This is why the fragment's callbacks check
 * refreshLayout for null.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class MsgApplyWorldFragment_ViewBinding implements Unbinder {
    private MsgApplyWorldFragment target;

    public MsgApplyWorldFragment_ViewBinding(MsgApplyWorldFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgApplyWorldFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
