/*
 * ButterKnife-style binding for the role-name item holder. The constructor looks up the required
 * img_user_photo view as a CircleImageView, and ButterKnife throws IllegalStateException when that
 * id is missing. unbind throws IllegalStateException when its target reference is null.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class RoleNameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RoleNameAdapter$ItemViewHolder target;

    public RoleNameAdapter$ItemViewHolder_ViewBinding(RoleNameAdapter$ItemViewHolder target, View source) {
        CircleImageView imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        RoleNameAdapter$ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
