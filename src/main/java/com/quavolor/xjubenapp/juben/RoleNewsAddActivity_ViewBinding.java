/*
 * Connects a RoleNewsAddActivity to the views of its layout, as ButterKnife.bind does in the
 * activity's onCreate. The constructor looks up each view by id and assigns it to the matching
 * activity field. For the six clickable views it also installs a listener that calls the matching
 * activity method, and it keeps each such view so the listener can be removed later. unbind
 * reverses all of this and may run only once.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.ResizableImageView;

public class RoleNewsAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private RoleNewsAddActivity target;

  /**
   * This and the other five view fields hold clickable views only so that unbind can detach their
   * listeners.
   */
  private View noOpenView;

  private View openView;

  private View bgView;

  private View typeView;

  private View backView;

  private View saveView;

  public RoleNewsAddActivity_ViewBinding(final RoleNewsAddActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when the id is missing from the layout, naming the field in
    // the message. A removed or renamed view therefore fails at bind time rather than later as a
    // null.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not run back or toSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toSave'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.etTitle1 = Utils.findRequiredViewAsType(source, R.id.et_title1, "field 'etTitle1'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ResizableImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_no_open, "field 'btnNoOpen' and method 'toNoOpen'");
    target.btnNoOpen = Utils.castView(view, R.id.btn_no_open, "field 'btnNoOpen'", Button.class);
    noOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNoOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'toOpen'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg, "field 'btnBg' and method 'getPhoto'");
    target.btnBg = Utils.castView(view, R.id.btn_bg, "field 'btnBg'", Button.class);
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type, "field 'btnType' and method 'getTopic'");
    target.btnType = Utils.castView(view, R.id.btn_type, "field 'btnType'", Button.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTopic();
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoleNewsAddActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the views after unbinding.
    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.right = null;
    target.llRight = null;
    target.rlNavTitle = null;
    target.tvTag = null;
    target.llTag = null;
    target.etTitle1 = null;
    target.etContent = null;
    target.ivBg = null;
    target.btnNoOpen = null;
    target.btnOpen = null;
    target.btnBg = null;
    target.btnType = null;
    target.recyclerView1 = null;
    target.llRole = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    noOpenView.setOnClickListener(null);
    noOpenView = null;
    openView.setOnClickListener(null);
    openView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
