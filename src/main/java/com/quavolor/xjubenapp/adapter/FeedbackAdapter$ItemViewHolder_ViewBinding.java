/*
 * Connects FeedbackAdapter.ItemViewHolder to its row view: the constructor looks up tv_text in the
 * given view and stores it on the holder, and unbind() clears that field again; a holder can be
 * unbound only once.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class FeedbackAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackAdapter.ItemViewHolder target;

  public FeedbackAdapter$ItemViewHolder_ViewBinding(FeedbackAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
