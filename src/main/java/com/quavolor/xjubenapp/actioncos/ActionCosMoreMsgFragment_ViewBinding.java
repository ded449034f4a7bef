/*
 * Fills the fragment's recyclerView and refreshLayout fields from the inflated layout, failing
 * when either view is missing or of the wrong type. unbind clears both fields and forgets the
 * fragment, so a second unbind throws IllegalStateException.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class ActionCosMoreMsgFragment_ViewBinding implements Unbinder {
  private ActionCosMoreMsgFragment target;

  public ActionCosMoreMsgFragment_ViewBinding(ActionCosMoreMsgFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionCosMoreMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
