/*
 * Binds the fragment's list and refresh views: the constructor finds each view by id in the
 * inflated root and assigns it to the matching fragment field, and unbind clears both fields and
 * the target.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class JuBenWaterFragment_ViewBinding implements Unbinder {
  private JuBenWaterFragment target;

  public JuBenWaterFragment_ViewBinding(JuBenWaterFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JuBenWaterFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
