/*
 * A package-private RecyclerView.ViewHolder subclass with one protected no-argument constructor.
 */
package com.quavolor.xjubenapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

class ContentAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
    protected ContentAdapter$ItemViewHolder() {
        super(null);
    }
}
