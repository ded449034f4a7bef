/*
 * Looks up every view ActionCosStartActivity uses from the root view and assigns each to the
 * activity's field. It wires seven views to the activity's click handlers: back, toStart,
 * changeMsg, toAudit, clickTop, clickEdit and clickNpc. Each clickable view is also kept in a
 * private field here. unbind clears the activity's fields, then detaches each stored listener, and
 * a second call throws.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class ActionCosStartActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, and a null value marks the bindings as already cleared.
   */
  private ActionCosStartActivity target;

  /**
   * Private references to the seven clickable views. unbind nulls the activity's fields before it
   * reaches these, so these are what let the listeners be removed.
   */
  private View rlTitleView;
  private View btnView;
  private View tvEditView;
  private View tvAuditView;
  private View btnTopView;
  private View btnEditView;
  private View btnNpcView;
  public ActionCosStartActivity_ViewBinding(final ActionCosStartActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found untyped, then cast. The untyped view
    // receives the listener and the cast result fills the field. A missing id or a wrong type
    // throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'back'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    rlTitleView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before the activity's handler
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.ivRole2 = Utils.findRequiredViewAsType(source, R.id.iv_role2, "field 'ivRole2'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The start button runs toStart. toStart applies its own fast-click and login checks after
    // this debounce.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'toStart'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
    // The edit text runs changeMsg, which opens the delete confirmation. Its visibility is decided
    // by the activity, not here.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'changeMsg'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMsg();
      }
    });
    // The audit text runs toAudit, which shows no dialog for a record in state 3.
    view = Utils.findRequiredView(source, R.id.tv_audit, "field 'tvAudit' and method 'toAudit'");
    target.tvAudit = Utils.castView(view, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    tvAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAudit();
      }
    });
    // The top button runs clickTop, which sends nothing unless the record's state is 1.
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btnTop' and method 'clickTop'");
    target.btnTop = Utils.castView(view, R.id.btn_top, "field 'btnTop'", Button.class);
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTop();
      }
    });
    target.llCosContent = Utils.findRequiredViewAsType(source, R.id.ll_cos_content, "field 'llCosContent'", LinearLayout.class);
    // The edit button runs clickEdit, which opens the editor and closes the activity.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'clickEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    // The NPC button runs clickNpc.
    view = Utils.findRequiredView(source, R.id.btn_npc, "field 'btnNpc' and method 'clickNpc'");
    target.btnNpc = Utils.castView(view, R.id.btn_npc, "field 'btnNpc'", Button.class);
    btnNpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNpc();
      }
    });
  }

  @Override
  public void unbind() {
    ActionCosStartActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlTitle = null;
    target.ivRole2 = null;
    target.name = null;
    target.tvContent = null;
    target.btn = null;
    target.tvEdit = null;
    target.tvAudit = null;
    target.btnTop = null;
    target.llCosContent = null;
    target.btnEdit = null;
    target.btnNpc = null;

    // Each stored view loses its listener, so it no longer references the activity through the
    // anonymous class.
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvAuditView.setOnClickListener(null);
    tvAuditView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnNpcView.setOnClickListener(null);
    btnNpcView = null;
  }
}
