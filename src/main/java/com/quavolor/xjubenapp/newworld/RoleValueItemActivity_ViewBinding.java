/*
 * Connects RoleValueItemActivity to its layout. The constructor looks up every view by id in
 * source and stores it in the activity's field. For the back, type, confirm and delete views it
 * installs a debouncing click listener that calls back(), change(), add() or del(). Those four
 * views are also kept here so unbind() can detach their listeners after clearing every field.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RoleValueItemActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run; used to reject a second call.
   */
  private RoleValueItemActivity target;

  /**
   * Kept so unbind() can remove the listener; typeView, confirmView and deleteView serve the same
   * purpose.
   */
  private View backView;

  private View typeView;

  private View confirmView;

  private View deleteView;

  public RoleValueItemActivity_ViewBinding(final RoleValueItemActivity target, View source) {
    this.target = target;

    // Reused for each clickable view between lookup and listener setup.
    View view;
    // The required lookups throw IllegalStateException naming the field when the id is missing or
    // the view has another type.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Found as a plain View first, so the same reference gets both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that land before it re-enables itself on the next
    // main-thread post, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.tvCurrentTip = Utils.findRequiredViewAsType(source, R.id.tv_current_tip, "field 'tvCurrentTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_type, "field 'btnType' and method 'change'");
    target.btnType = Utils.castView(view, R.id.btn_type, "field 'btnType'", Button.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change();
      }
    });
    target.toValue = Utils.findRequiredViewAsType(source, R.id.to_value, "field 'toValue'", EditText.class);
    target.rlCurrent = Utils.findRequiredViewAsType(source, R.id.rl_current, "field 'rlCurrent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'add'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'del'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del();
      }
    });
  }

  @Override
  public void unbind() {
    RoleValueItemActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.name = null;
    target.num = null;
    target.tvCurrentTip = null;
    target.btnType = null;
    target.toValue = null;
    target.rlCurrent = null;
    target.btnConfirm = null;
    target.btnDel = null;

    // Listeners are removed so the views no longer reach the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
