/*
 * Implements ButterKnife's Unbinder contract for WorldRoleNameAdapter$ItemViewHolder, looking up
 * the img_user_photo view under the source view as a CircleImageView.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class WorldRoleNameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorldRoleNameAdapter$ItemViewHolder target;

  @UiThread
  public WorldRoleNameAdapter$ItemViewHolder_ViewBinding(WorldRoleNameAdapter$ItemViewHolder target,
      View source) {
    // Fails at this point when img_user_photo is missing from source or is not a CircleImageView,
    // with the field name given in the message.
    CircleImageView imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
