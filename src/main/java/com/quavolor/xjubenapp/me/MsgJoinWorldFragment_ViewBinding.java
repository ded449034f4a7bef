package com.quavolor.xjubenapp.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Binds recyclerView and refreshLayout by view id. unbind() releases them and may run only once.
 */
public class MsgJoinWorldFragment_ViewBinding implements Unbinder {
    private MsgJoinWorldFragment target;

    public MsgJoinWorldFragment_ViewBinding(MsgJoinWorldFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgJoinWorldFragment target = this.target;
        // A second unbind() call throws, so onDestroyView must unbind once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
