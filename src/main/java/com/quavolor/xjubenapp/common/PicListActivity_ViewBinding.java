/*
 * Connects the gallery screen's layout to its fields. It looks up the pager and both buttons in
 * the source view, assigns them to the activity, and routes debounced clicks to clickDel and
 * clickDownload. unbind nulls those fields and detaches both listeners.
 */
package com.quavolor.xjubenapp.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PicListActivity_ViewBinding implements Unbinder {
  private PicListActivity target;

  private View llDelView;

  private View llDownloadView;

  public PicListActivity_ViewBinding(final PicListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error raised when the id is missing or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'clickDel'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    // The raw view is kept so unbind can still remove its listener after the activity's field has
    // been cleared.
    llDelView = view;
    // The anonymous listener captures target, so it keeps a reference to the activity until
    // unbind() clears it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'clickDownload'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    llDownloadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    PicListActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llDel = null;
    target.llDownload = null;

    llDelView.setOnClickListener(null);
    llDelView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
  }
}
