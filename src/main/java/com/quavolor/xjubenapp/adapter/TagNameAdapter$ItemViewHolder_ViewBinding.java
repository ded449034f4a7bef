package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Binding for TagNameAdapter$ItemViewHolder; unbind() implements the Unbinder release call.
 */
public class TagNameAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TagNameAdapter$ItemViewHolder target;

  public TagNameAdapter$ItemViewHolder_ViewBinding(TagNameAdapter$ItemViewHolder target, View source) {
    TextView tvLeadName = Utils.findRequiredViewAsType(source, R.id.tv_lead_name, "field 'tvLeadName'", TextView.class);
    // always fails: the holder has no field to bind the view into
    throw null;
  }

  @Override
  public void unbind() {
    // unbind() rejects a call made while target is null with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
