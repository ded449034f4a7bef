/*
 * Binds the search screen's five views to the activity's fields and routes debounced clicks on the
 * back and search buttons to back and doSearch. The two clickable views are also kept here, so
 * unbind can strip their listeners. unbind nulls every bound field and throws
 * IllegalStateException when called a second time, because target is already null by then.
 */
package com.quavolor.xjubenapp.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View llBackView;

  private View searchView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // ivLeft and recyclerView are bound without listeners, so only llBack and search need cleanup
    // in unbind().
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The anonymous listener holds target, so the activity stays reachable through ll_back until
    // unbind() runs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Typed lookups cast as they bind, so a layout entry of the wrong view type fails here rather
    // than at first use.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'doSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind hit the check above.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.content = null;
    target.search = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous objects that still hold the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
