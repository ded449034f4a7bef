/*
 * A package-private RecyclerView.ViewHolder subclass with one protected no-argument constructor.
 */
package com.quavolor.xjubenapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

class ActionReplyAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    protected ActionReplyAdapter$HeaderViewHolder() {
        super(null);
    }
}
