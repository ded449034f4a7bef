/*
 * Looks up the help screen's title bar views in the given root view, stores them in the activity's
 * fields, and wires the title bar container so that a click calls the activity's back method. The
 * constructor does all the binding at once. unbind clears the fields and the listener, and may run
 * only once, since a second call throws.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View backView;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
    target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener from this same view.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.ivHomeRight = null;
    target.rlNavTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
