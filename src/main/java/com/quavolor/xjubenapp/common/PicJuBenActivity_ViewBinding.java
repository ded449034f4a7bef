/*
 * Attaches a PicJuBenActivity to its layout by looking up the required ViewPager by id and storing
 * it on the activity. unbind clears that field and may run only once, throwing
 * IllegalStateException on a repeat call.
 */
package com.quavolor.xjubenapp.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PicJuBenActivity_ViewBinding implements Unbinder {
  private PicJuBenActivity target;

  @UiThread
  public PicJuBenActivity_ViewBinding(PicJuBenActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicJuBenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
