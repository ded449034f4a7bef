/*
 * Declares a view holder whose only constructor passes a null item view to
 * RecyclerView.ViewHolder.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class WorldRoleNameAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
  protected WorldRoleNameAdapter$ItemViewHolder() {
    super((View)null);
  }
}
