/*
 * Binds GuSheApplyActivity's views for ButterKnife. The constructor resolves each required view by
 * id into the activity's fields. Clicks on the title bar call back() and clicks on the button call
 * toStart(), each through a debouncing listener. unbind() nulls the fields, removes both listeners
 * and throws if called a second time.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class GuSheApplyActivity_ViewBinding implements Unbinder {
  private GuSheApplyActivity target;

  /**
   * titleView and btnView keep the views that own listeners, so unbind() can detach them.
   */
  private View titleView;

  private View btnView;

  public GuSheApplyActivity_ViewBinding(final GuSheApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'back'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    titleView = view;
    // Setting this listener also makes the title layout clickable, so taps anywhere on it leave
    // the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.ivRole2 = Utils.findRequiredViewAsType(source, R.id.iv_role2, "field 'ivRole2'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'toStart'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // Because this listener is attached during bind, disabling the button afterwards with
    // setClickable(false) stops taps from reaching toStart().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStart();
      }
    });
  }

  @Override
  public void unbind() {
    GuSheApplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlTitle = null;
    target.ivRole2 = null;
    target.name = null;
    target.tvContent = null;
    target.btn = null;

    titleView.setOnClickListener(null);
    titleView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
