/*
 * Binds the single name TextView of NameAdapter.ItemViewHolder by id and clears it again on
 * unbind.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class NameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NameAdapter.ItemViewHolder target;

  public NameAdapter$ItemViewHolder_ViewBinding(NameAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming tvName if the row has no TextView with id tv_name.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NameAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
