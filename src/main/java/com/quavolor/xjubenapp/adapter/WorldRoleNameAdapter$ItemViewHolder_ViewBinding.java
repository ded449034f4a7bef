package com.quavolor.xjubenapp.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class WorldRoleNameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorldRoleNameAdapter$ItemViewHolder target;

  @UiThread
  public WorldRoleNameAdapter$ItemViewHolder_ViewBinding(WorldRoleNameAdapter$ItemViewHolder target,
      View source) {
    // The constructor always ends by throwing, so no instance of this binding is ever created.
    CircleImageView imgUserPhoto = c_2.c(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
