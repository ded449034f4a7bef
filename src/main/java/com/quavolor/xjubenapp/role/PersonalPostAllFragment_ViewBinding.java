/*
 * Fills the two views that PersonalPostAllFragment annotates, recyclerView and refreshLayout, by
 * looking them up in source. Both lookups are required, so a missing id or a wrong view type fails
 * at construction. unbind sets both fields back to null and throws if it is called a second time.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PersonalPostAllFragment_ViewBinding implements Unbinder {
  private PersonalPostAllFragment target;

  public PersonalPostAllFragment_ViewBinding(PersonalPostAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonalPostAllFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
