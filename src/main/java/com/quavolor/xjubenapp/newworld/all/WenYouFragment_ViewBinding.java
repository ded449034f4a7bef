/*
 * Looks up the fragment's recycler_view and refresh_layout in the source view, stores them in the
 * target's fields, and nulls both fields again on unbind.
 */
package com.quavolor.xjubenapp.newworld.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WenYouFragment_ViewBinding implements Unbinder {
  private WenYouFragment target;

  public WenYouFragment_ViewBinding(WenYouFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing from source or the view has another
    // type, so a bad layout is caught here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WenYouFragment target = this.target;
    // Clearing target makes a second unbind throw, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
