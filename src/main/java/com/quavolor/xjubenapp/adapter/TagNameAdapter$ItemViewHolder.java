/*
 * An empty RecyclerView holder that just wraps the inflated row view.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TagNameAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    protected TagNameAdapter$ItemViewHolder(View itemView) {
        super(itemView);
    }

}
