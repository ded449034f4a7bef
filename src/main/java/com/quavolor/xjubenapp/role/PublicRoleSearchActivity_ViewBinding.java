/*
 * Connects PublicRoleSearchActivity's annotated fields to views found under the given root and
 * routes clicks on the back and search views to back() and doSearch() through ButterKnife's
 * debouncing listener. The constructor does every lookup at once and fails if a required view is
 * absent. unbind reverses this, clearing the fields and listeners and dropping the target, and may
 * run only once.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PublicRoleSearchActivity_ViewBinding implements Unbinder {
  private PublicRoleSearchActivity target;

  /**
   * The click views are kept in their own fields so unbind can still remove their listeners after
   * the target's fields have been nulled.
   */
  private View llBackView;

  private View searchView;

  public PublicRoleSearchActivity_ViewBinding(final PublicRoleSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'doSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicRoleSearchActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.content = null;
    target.search = null;
    target.recyclerView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
