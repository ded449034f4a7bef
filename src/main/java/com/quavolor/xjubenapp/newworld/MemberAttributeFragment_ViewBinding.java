/*
 * Binds MemberAttributeFragment's llAdd from the source view and sends its taps, debounced, to
 * clickAdd. unbind nulls the field and detaches the listener, and it throws IllegalStateException
 * if it was already called.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class MemberAttributeFragment_ViewBinding implements Unbinder {
  private MemberAttributeFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View addView;

  public MemberAttributeFragment_ViewBinding(final MemberAttributeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'clickAdd'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    MemberAttributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once.
    this.target = null;

    target.llAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
