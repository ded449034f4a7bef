/*
 * Declares a package-private RecyclerView view holder with a protected no-argument constructor.
 */
package com.quavolor.xjubenapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

class RoleNameAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
    protected RoleNameAdapter$ItemViewHolder() {
        super(null);
    }
}
