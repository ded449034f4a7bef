/*
 * Sets CoinDialog's view fields by id from its content view and routes taps on the result button
 * and the close icon to clickResult and clickClose. unbind clears those fields and removes both
 * click listeners.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.random.RandomTableView;

public class CoinDialog_ViewBinding implements Unbinder {
  private CoinDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewResult;

  private View viewClose;

  public CoinDialog_ViewBinding(final CoinDialog target, View source) {
    this.target = target;

    View view;
    target.turntable = Utils.findRequiredViewAsType(source, R.id.turntable, "field 'turntable'", RandomTableView.class);
    target.ivNode = Utils.findRequiredViewAsType(source, R.id.iv_node, "field 'ivNode'", ImageView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", LinearLayout.class);
    // The view is looked up once and used both as the field and as the click target, so castView
    // checks its type separately.
    view = Utils.findRequiredView(source, R.id.result, "field 'result' and method 'clickResult'");
    target.result = Utils.castView(view, R.id.result, "field 'result'", Button.class);
    viewResult = view;
    // DebouncingOnClickListener passes on one click and ignores clicks that arrive right after it,
    // so a quick double tap does not call clickResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'clickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinDialog target = this.target;
    // Unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turntable = null;
    target.ivNode = null;
    target.pic = null;
    target.result = null;
    target.ivClose = null;
    target.tvTip = null;
    target.tvTotal = null;

    // Removing the listeners drops their references to the dialog.
    viewResult.setOnClickListener(null);
    viewResult = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
