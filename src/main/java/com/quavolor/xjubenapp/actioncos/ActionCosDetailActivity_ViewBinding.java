/*
 * Connects ActionCosDetailActivity to its layout. Twenty-one views are looked up by id under the
 * source root and stored in the activity's fields. Nine of those views also get click listeners
 * that forward to no-argument methods on the activity. Every lookup is required, so a layout
 * missing any of these ids makes the constructor throw with the quoted field description. unbind
 * first clears the activity's fields, then removes each listener through the views this object
 * kept, and it throws if it is called a second time.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.KeyboardLayout;

public class ActionCosDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. unbind treats null here as "already
   * cleared" and throws.
   */
  private ActionCosDetailActivity target;

  /**
   * Each View field in this group mirrors a clickable field on the activity. It is kept so unbind
   * can still reach the view after the activity's copy has been nulled.
   */
  private View llBackView;

  private View titleView;

  private View llCosTipView;

  private View llTitleRightView;

  private View btnPangbaiView;

  private View btnRealView;

  private View btnRoleView;

  private View kuohuoView;

  private View btnNewsComment2View;

  public ActionCosDetailActivity_ViewBinding(ActionCosDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The back container is looked up once, cast to LinearLayout for the field and given a
    // debounced listener that calls back.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The title TextView itself is clickable: tapping it calls toUserPage.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'toUserPage'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUserPage();
      }
    });
    target.tvCosTip = Utils.findRequiredViewAsType(source, R.id.tv_cos_tip, "field 'tvCosTip'", TextView.class);
    // The tip text and its container are bound separately. Only the container receives clicks,
    // which go to clickTip.
    view = Utils.findRequiredView(source, R.id.ll_cos_tip, "field 'llCosTip' and method 'clickTip'");
    target.llCosTip = Utils.castView(view, R.id.ll_cos_tip, "field 'llCosTip'", LinearLayout.class);
    llCosTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTip();
      }
    });
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    // The right-hand title container, not ivFunc inside it, is what triggers toShowDialog.
    view = Utils.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'toShowDialog'");
    target.llTitleRight = Utils.castView(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    llTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowDialog();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.cosTitle = Utils.findRequiredViewAsType(source, R.id.cos_title, "field 'cosTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
    // Resolved as the app's own KeyboardLayout type. castView throws if the layout declares this
    // id on a different class.
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    // The pangbai, real and role containers follow the same pattern: one lookup, a LinearLayout
    // cast and a debounced listener calling clickPangBai, toReal and toRole respectively.
    view = Utils.findRequiredView(source, R.id.btn_pangbai, "field 'btnPangbai' and method 'clickPangBai'");
    target.btnPangbai = Utils.castView(view, R.id.btn_pangbai, "field 'btnPangbai'", LinearLayout.class);
    btnPangbaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPangBai();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real, "field 'btnReal' and method 'toReal'");
    target.btnReal = Utils.castView(view, R.id.btn_real, "field 'btnReal'", LinearLayout.class);
    btnRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toReal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_role, "field 'btnRole' and method 'toRole'");
    target.btnRole = Utils.castView(view, R.id.btn_role, "field 'btnRole'", LinearLayout.class);
    btnRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRole();
      }
    });
    // This clickable container is a RelativeLayout, unlike the LinearLayout action containers
    // before it. The class passed here must match both the layout and the activity's field type.
    view = Utils.findRequiredView(source, R.id.kuohuo, "field 'kuohuo' and method 'toKuohao'");
    target.kuohuo = Utils.castView(view, R.id.kuohuo, "field 'kuohuo'", RelativeLayout.class);
    kuohuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toKuohao();
      }
    });
    // The text input is bound without a listener. Reading its text is left to the activity's
    // handlers.
    target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", EditText.class);
    // The only Button in this binding. A click on it goes to addComment.
    view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'addComment'");
    target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
    btnNewsComment2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addComment();
      }
    });
    target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
    // llComment and llTop are bound as RelativeLayout despite their prefix, so the class here
    // follows the layout, not the field name.
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActionCosDetailActivity target = this.target;
    // A second unbind throws here rather than failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds views after unbinding.
    target.ivLeft = null;
    target.llBack = null;
    target.title = null;
    target.tvCosTip = null;
    target.llCosTip = null;
    target.ivFunc = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.cosTitle = null;
    target.recyclerView = null;
    target.llGroupDetail = null;
    target.keyboardLayout = null;
    target.btnPangbai = null;
    target.btnReal = null;
    target.btnRole = null;
    target.kuohuo = null;
    target.etContentPlay = null;
    target.btnNewsComment2 = null;
    target.rlSayRight2 = null;
    target.llComment = null;
    target.llTop = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above. This releases each anonymous listener's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    llCosTipView.setOnClickListener(null);
    llCosTipView = null;
    llTitleRightView.setOnClickListener(null);
    llTitleRightView = null;
    btnPangbaiView.setOnClickListener(null);
    btnPangbaiView = null;
    btnRealView.setOnClickListener(null);
    btnRealView = null;
    btnRoleView.setOnClickListener(null);
    btnRoleView = null;
    kuohuoView.setOnClickListener(null);
    kuohuoView = null;
    btnNewsComment2View.setOnClickListener(null);
    btnNewsComment2View = null;
  }
}
