/*
 * Looks up, in a given root view, every view that WorldRoleAddActivity's fields need and stores it
 * on the activity. It also wires seven clickable views to the activity's handlers (back, toRole,
 * toRole1, save, doDel, toWorld, clickAutoAgree). The constructor does all the binding at once, so
 * every listed id must exist in the inflated layout. unbind reverses this: it clears the
 * activity's fields, detaches the seven listeners and throws on a second call. It must therefore
 * run at most once, after the constructor.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldRoleAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private WorldRoleAddActivity target;

  /**
   * Each View field keeps one clickable view so unbind can remove its listener. unbind nulls the
   * activity's fields first, so after that these are the only references to those views.
   */
  private View llBackView;
  private View llRole1View;
  private View llRole2View;
  private View btnView;
  private View btnDelView;
  private View rlWorldView;
  private View rlAutoAgreeView;

  public WorldRoleAddActivity_ViewBinding(WorldRoleAddActivity target, View source) {
    this.target = target;

    // Reused for each id that needs both a field and a listener: it is found once as a plain View,
    // cast for the field, then given the listener.
    View view;
    // findRequiredViewAsType throws, naming the description string, when the id is missing or the
    // view has another type. A layout change that drops or retypes a view therefore fails here at
    // bind time rather than later.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener captures the constructor's target parameter, not this.target, so nulling the
    // field in unbind does not cut it off; unbind must remove it as well.
    // DebouncingOnClickListener drops a tap that lands before the re-enable posted by the previous
    // tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.cbFree = Utils.findRequiredViewAsType(source, R.id.cb_free, "field 'cbFree'", CheckBox.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.rlActionRole = Utils.findRequiredViewAsType(source, R.id.rl_action_role, "field 'rlActionRole'", RelativeLayout.class);
    target.ivRole1 = Utils.findRequiredViewAsType(source, R.id.iv_role1, "field 'ivRole1'", ImageView.class);
    target.role1 = Utils.findRequiredViewAsType(source, R.id.role1, "field 'role1'", TextView.class);
    // The first role row is wired to toRole, and the second row below is wired to toRole1.
    view = Utils.findRequiredView(source, R.id.ll_role1, "field 'llRole1' and method 'toRole'");
    target.llRole1 = Utils.castView(view, R.id.ll_role1, "field 'llRole1'", LinearLayout.class);
    llRole1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRole();
      }
    });
    target.ivRole2 = Utils.findRequiredViewAsType(source, R.id.iv_role2, "field 'ivRole2'", ImageView.class);
    target.role2 = Utils.findRequiredViewAsType(source, R.id.role2, "field 'role2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_role2, "field 'llRole2' and method 'toRole1'");
    target.llRole2 = Utils.castView(view, R.id.ll_role2, "field 'llRole2'", LinearLayout.class);
    llRole2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRole1();
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
    target.etAction = Utils.findRequiredViewAsType(source, R.id.et_action, "field 'etAction'", EditText.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.et_end, "field 'etEnd'", EditText.class);
    // The view with id btn triggers save and btn_del triggers doDel; both lookups are required, so
    // the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'save'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'doDel'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDel();
      }
    });
    target.tvWorld = Utils.findRequiredViewAsType(source, R.id.tv_world, "field 'tvWorld'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_world, "field 'rlWorld' and method 'toWorld'");
    target.rlWorld = Utils.castView(view, R.id.rl_world, "field 'rlWorld'", RelativeLayout.class);
    rlWorldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWorld();
      }
    });
    target.edRole1 = Utils.findRequiredViewAsType(source, R.id.ed_role1, "field 'edRole1'", EditText.class);
    target.rlRole1Job = Utils.findRequiredViewAsType(source, R.id.rl_role1_job, "field 'rlRole1Job'", RelativeLayout.class);
    target.edRole2 = Utils.findRequiredViewAsType(source, R.id.ed_role2, "field 'edRole2'", EditText.class);
    target.rlRole2Job = Utils.findRequiredViewAsType(source, R.id.rl_role2_job, "field 'rlRole2Job'", RelativeLayout.class);
    target.tvAutoAgree = Utils.findRequiredViewAsType(source, R.id.tv_auto_agree, "field 'tvAutoAgree'", TextView.class);
    target.ivEdit1 = Utils.findRequiredViewAsType(source, R.id.iv_edit1, "field 'ivEdit1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_agree, "field 'rlAutoAgree' and method 'clickAutoAgree'");
    target.rlAutoAgree = Utils.castView(view, R.id.rl_auto_agree, "field 'rlAutoAgree'", RelativeLayout.class);
    rlAutoAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAutoAgree();
      }
    });
    // Last lookup; tvReeditTip has no click handler, so unbind only nulls it.
    target.tvReeditTip = Utils.findRequiredViewAsType(source, R.id.tv_reedit_tip, "field 'tvReeditTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared, so the activity's fields can still be
    // nulled through it.
    WorldRoleAddActivity target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.cbFree = null;
    target.rlType = null;
    target.rlActionRole = null;
    target.ivRole1 = null;
    target.role1 = null;
    target.llRole1 = null;
    target.ivRole2 = null;
    target.role2 = null;
    target.llRole2 = null;
    target.rlAction = null;
    target.etAction = null;
    target.tvEnd = null;
    target.rlEnd = null;
    target.etEnd = null;
    target.btn = null;
    target.btnDel = null;
    target.tvWorld = null;
    target.ivEdit = null;
    target.rlWorld = null;
    target.edRole1 = null;
    target.rlRole1Job = null;
    target.edRole2 = null;
    target.rlRole2Job = null;
    target.tvAutoAgree = null;
    target.ivEdit1 = null;
    target.rlAutoAgree = null;
    target.tvReeditTip = null;

    // Removing each listener drops the anonymous class's hold on the activity. Nulling the View
    // field afterwards leaves this binding holding no views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRole1View.setOnClickListener(null);
    llRole1View = null;
    llRole2View.setOnClickListener(null);
    llRole2View = null;
    btnView.setOnClickListener(null);
    btnView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    rlWorldView.setOnClickListener(null);
    rlWorldView = null;
    rlAutoAgreeView.setOnClickListener(null);
    rlAutoAgreeView = null;
  }
}
