/*
 * Fills the fragment's recyclerView and refreshLayout fields with views found by id under the
 * given root, and nulls them again on unbind.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class JuBenNewsFragment_ViewBinding implements Unbinder {
  private JuBenNewsFragment target;

  public JuBenNewsFragment_ViewBinding(JuBenNewsFragment target, View source) {
    this.target = target;

    // Each lookup is required; the quoted field name labels the error if the id is missing or has
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JuBenNewsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
