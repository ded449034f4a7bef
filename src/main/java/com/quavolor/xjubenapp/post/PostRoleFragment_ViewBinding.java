package com.quavolor.xjubenapp.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Assigns the fragment's recyclerView and refreshLayout from the inflated view, and nulls them
 * again in unbind().
 */
public class PostRoleFragment_ViewBinding implements Unbinder {
	private PostRoleFragment target;

	public PostRoleFragment_ViewBinding(PostRoleFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		PostRoleFragment target = this.target;
		// unbind() may run only once per binding; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
