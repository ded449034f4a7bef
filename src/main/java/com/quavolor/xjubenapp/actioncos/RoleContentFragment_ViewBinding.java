/*
 * Connects a RoleContentFragment to its inflated layout: the constructor finds each bound view by
 * id, stores it in the fragment's field, and attaches click listeners to the edit, delete and
 * switch rows that call toSend, toDel and clickSwitch. unbind reverses this by clearing the
 * fragment's fields and detaching those three listeners, and it may be called only once.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class RoleContentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RoleContentFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View toSendView;

  private View toDelView;

  private View clickSwitchView;

  public RoleContentFragment_ViewBinding(final RoleContentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the given description when the id is missing from
    // the layout or the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // For a clickable row the view is looked up once, cast for the field, and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'toSend'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    toSendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not start the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'toDel'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    toDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDel();
      }
    });
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", EditText.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'clickSwitch'");
    target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    clickSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    RoleContentFragment target = this.target;
    // Throws on a second call, because target is nulled just below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.imgUserPhoto = null;
    target.owner = null;
    target.author = null;
    target.tvTime = null;
    target.tvEdit = null;
    target.llEdit = null;
    target.tvDel = null;
    target.llDel = null;
    target.rlTime = null;
    target.tvIntro = null;
    target.tvSwitch = null;
    target.llSwitch = null;

    // Listeners are detached so the views no longer reference the fragment through them.
    toSendView.setOnClickListener(null);
    toSendView = null;

    toDelView.setOnClickListener(null);
    toDelView = null;

    clickSwitchView.setOnClickListener(null);
    clickSwitchView = null;
  }
}
