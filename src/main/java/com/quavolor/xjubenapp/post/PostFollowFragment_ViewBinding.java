/*
 * Fills PostFollowFragment's recyclerView and refreshLayout fields from the inflated view and
 * clears them again on unbind. A missing or wrongly typed view fails when the binding is built,
 * and calling unbind twice throws.
 */
package com.quavolor.xjubenapp.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PostFollowFragment_ViewBinding implements Unbinder {
  private PostFollowFragment target;

  public PostFollowFragment_ViewBinding(PostFollowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostFollowFragment target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
