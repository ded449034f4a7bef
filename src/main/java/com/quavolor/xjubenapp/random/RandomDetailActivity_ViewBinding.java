/*
 * Connects RandomDetailActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each required view by id and casts it to the field's type. For the
 * back, save and add views it also installs a debouncing click listener that calls back(), save()
 * or toAdd(). Those three views are kept so unbind() can detach their listeners; unbind() also
 * clears every bound field and throws if it is called a second time.
 */
package com.quavolor.xjubenapp.random;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RandomDetailActivity_ViewBinding implements Unbinder {
  private RandomDetailActivity target;

  /**
   * Held only so unbind() can remove the click listener later; the same applies to the two fields
   * below.
   */
  private View backClickView;

  private View saveClickView;

  private View addClickView;

  public RandomDetailActivity_ViewBinding(final RandomDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // description string names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backClickView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks before invoking the handler, so
    // a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right3, "field 'llRight3' and method 'save'");
    target.llRight3 = Utils.castView(view, R.id.ll_right3, "field 'llRight3'", LinearLayout.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'toAdd'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", RelativeLayout.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdd();
      }
    });
  }

  @Override
  public void unbind() {
    RandomDetailActivity target = this.target;
    // A second unbind finds target already null and fails fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivSave = null;
    target.llRight3 = null;
    target.rlNavTitle = null;
    target.title = null;
    target.space = null;
    target.add = null;

    // The listeners reference the activity, so they are removed to let it be released.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
