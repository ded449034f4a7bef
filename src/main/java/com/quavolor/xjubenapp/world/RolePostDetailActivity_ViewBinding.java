/*
 * Fills RolePostDetailActivity's view fields from views found by id under a source view, and
 * routes clicks from six views to back, toDetail, toKuohao, showSay, add and toDelNews. Each
 * clickable view is looked up once, assigned to its field, stored for unbind and given a
 * debouncing listener that calls the activity method. unbind nulls every field, then detaches the
 * six listeners, and a second call throws. A layout change must keep each id present with the type
 * cast here, or binding fails when the screen is created.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.KeyboardLayout;

public class RolePostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null here marks the bindings as already cleared.
   */
  private RolePostDetailActivity target;

  /**
   * Each stored view matches one click handler, so unbind can detach exactly the listeners set in
   * the constructor.
   */
  private View viewBack;

  private View viewWorldPic;

  private View viewKuohuo;

  private View viewContentPlay;

  private View viewAdd;

  private View viewRight;

  public RolePostDetailActivity_ViewBinding(final RolePostDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The world picture is bound as an ImageView and also serves as a click target calling
    // toDetail.
    view = Utils.findRequiredView(source, R.id.world_pic, "field 'worldPic' and method 'toDetail'");
    target.worldPic = Utils.castView(view, R.id.world_pic, "field 'worldPic'", ImageView.class);
    viewWorldPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    // Here ll_role must be a RelativeLayout, while the add screen binds the same id as a
    // LinearLayout; each screen's layout has to match its own cast.
    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.kuohuo, "field 'kuohuo' and method 'toKuohao'");
    target.kuohuo = Utils.castView(view, R.id.kuohuo, "field 'kuohuo'", RelativeLayout.class);
    viewKuohuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toKuohao();
      }
    });
    // The text field itself takes clicks and calls showSay; the field and the listener share the
    // one view found.
    view = Utils.findRequiredView(source, R.id.et_content_play, "field 'etContentPlay' and method 'showSay'");
    target.etContentPlay = Utils.castView(view, R.id.et_content_play, "field 'etContentPlay'", EditText.class);
    viewContentPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSay();
      }
    });
    // The id matches the add screen's submit button, but here a click calls add.
    view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'add'");
    target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The right-hand text view calls toDelNews when clicked.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'toDelNews'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelNews();
      }
    });
  }

  @Override
  public void unbind() {
    RolePostDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; each listener's view is still reachable
    // through its own stored reference.
    target.ivLeft = null;
    target.llBack = null;
    target.worldPic = null;
    target.title = null;
    target.title1 = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llGroupDetail = null;
    target.keyboardLayout = null;
    target.recyclerView1 = null;
    target.llRole = null;
    target.kuohuo = null;
    target.etContentPlay = null;
    target.btnNewsComment2 = null;
    target.rlSayRight2 = null;
    target.llComment = null;
    target.llTop = null;
    target.tvRight = null;

    // Removing each listener drops the captured reference to the activity held by its click
    // callback.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWorldPic.setOnClickListener(null);
    viewWorldPic = null;
    viewKuohuo.setOnClickListener(null);
    viewKuohuo = null;
    viewContentPlay.setOnClickListener(null);
    viewContentPlay = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
