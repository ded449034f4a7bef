/*
 * Row holder type for the picture list; its constructor passes null to RecyclerView.ViewHolder as
 * the item view.
 */
package com.quavolor.xjubenapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

class PicListAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    protected PicListAdapter$ItemViewHolder() {
        super(null);
    }
}
