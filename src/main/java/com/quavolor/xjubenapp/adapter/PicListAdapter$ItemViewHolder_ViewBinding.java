/*
 * Looks up the PhotoView with id photo_view in a picture list row for
 * PicListAdapter$ItemViewHolder. findRequiredViewAsType throws an exception naming field photoView
 * if that view is absent or of another type.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PicListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PicListAdapter$ItemViewHolder target;

  public PicListAdapter$ItemViewHolder_ViewBinding(PicListAdapter$ItemViewHolder target, View source) {
    PhotoView photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
