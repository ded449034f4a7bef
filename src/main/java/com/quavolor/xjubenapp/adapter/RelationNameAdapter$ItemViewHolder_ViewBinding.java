/*
 * ButterKnife-style binding for the relation-name item holder. The constructor looks up the
 * required tv_lead_name view as a TextView, and ButterKnife throws IllegalStateException when that
 * id is missing. unbind throws IllegalStateException when its target reference is null.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RelationNameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RelationNameAdapter$ItemViewHolder target;

    public RelationNameAdapter$ItemViewHolder_ViewBinding(RelationNameAdapter$ItemViewHolder target, View source) {
        TextView tvLeadName = Utils.findRequiredViewAsType(source, R.id.tv_lead_name, "field 'tvLeadName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        RelationNameAdapter$ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
