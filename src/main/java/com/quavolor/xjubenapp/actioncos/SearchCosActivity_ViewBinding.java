/*
 * Binds the views of SearchCosActivity by resource id into its fields and wires debounced click
 * handlers on the back and search layouts to back() and doSearch(). unbind() reverses this by
 * nulling those fields and detaching both listeners, and it may run only once per binding.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class SearchCosActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private SearchCosActivity target;

  /**
   * Kept apart from target.llBack so unbind() can detach the listener after the target's fields
   * are already nulled.
   */
  private View llBackView;

  private View searchView;

  public SearchCosActivity_ViewBinding(final SearchCosActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // One lookup serves both the field and the click method, so the layout must contain ll_back or
    // binding fails at once.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a second tap that comes in while the first click is still
    // being handled, so back() is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'doSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCosActivity target = this.target;
    // A repeated unbind() fails loudly here rather than dereferencing the listener views a second
    // time.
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
