/*
 * Connects a RolePostReplyActivity to the views under a given root. The constructor finds each
 * required view by resource id, casts it to the declared widget type and stores it in the
 * activity's fields. For six of those views it also installs a debounced click listener that
 * forwards to an activity method. unbind reverses this once: it nulls every field the constructor
 * set and detaches those six listeners. The binding keeps its own references to the clickable
 * views so the listeners can still be removed after the activity's fields are cleared.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class RolePostReplyActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null is the marker that makes a second unbind
   * throw.
   */
  private RolePostReplyActivity target;

  /**
   * Raw references to the six clickable views are held here, not read back from the activity,
   * because unbind nulls the activity fields before it detaches these listeners.
   */
  private View llBackView;

  private View llRight1View;

  private View tvRightView;

  private View llNewsDetailSayView;

  private View llSelectRole1View;

  private View btnNewsComment2View;

  /**
   * Every lookup searches source and throws if the id is absent or the view is not of the expected
   * class. The quoted description names the field, and the method when there is one, so the
   * failure message points at the binding that broke. A missing view aborts binding partway and
   * leaves the earlier fields assigned.
   */
  public RolePostReplyActivity_ViewBinding(final RolePostReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; it is used for views that need only a
    // field and no listener.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    // Clickable views are first found as a plain View and cast separately, so the same object can
    // be kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener captures the constructor's target parameter, not this.target, so clearing
    // this.target alone would not stop these calls; only detaching the listener in unbind does.
    // DebouncingOnClickListener suppresses a click that arrives while an earlier one is still
    // being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.worldPic = Utils.findRequiredViewAsType(source, R.id.world_pic, "field 'worldPic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlWorld = Utils.findRequiredViewAsType(source, R.id.rl_world, "field 'rlWorld'", RelativeLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    // A click on llRight1 calls toShareQQ1 on the activity.
    view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'toShareQQ1'");
    target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
    llRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShareQQ1();
      }
    });
    // tvRight is bound as a TextView but is clickable; its clicks go to toDelNews.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'toDelNews'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelNews();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.llSayEditDef = Utils.findRequiredViewAsType(source, R.id.ll_say_edit_def, "field 'llSayEditDef'", LinearLayout.class);
    target.ivNewsLike = Utils.findRequiredViewAsType(source, R.id.iv_news_like, "field 'ivNewsLike'", ImageView.class);
    target.tvNewsLike1 = Utils.findRequiredViewAsType(source, R.id.tv_news_like1, "field 'tvNewsLike1'", TextView.class);
    target.llNewsLike = Utils.findRequiredViewAsType(source, R.id.ll_news_like, "field 'llNewsLike'", LinearLayout.class);
    target.tvNewsComment1 = Utils.findRequiredViewAsType(source, R.id.tv_news_comment1, "field 'tvNewsComment1'", TextView.class);
    target.llNewsComment = Utils.findRequiredViewAsType(source, R.id.ll_news_comment, "field 'llNewsComment'", LinearLayout.class);
    target.llSayRight = Utils.findRequiredViewAsType(source, R.id.ll_say_right, "field 'llSayRight'", RelativeLayout.class);
    // llNewsDetailSay is a RelativeLayout whose clicks call showSay.
    view = Utils.findRequiredView(source, R.id.ll_news_detail_say, "field 'llNewsDetailSay' and method 'showSay'");
    target.llNewsDetailSay = Utils.castView(view, R.id.ll_news_detail_say, "field 'llNewsDetailSay'", RelativeLayout.class);
    llNewsDetailSayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSay();
      }
    });
    target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", FilterEmoJiEditText.class);
    target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Only llSelectRole1 gets a click handler (clickRole); llSelectRole, bound earlier, is a field
    // only.
    view = Utils.findRequiredView(source, R.id.ll_select_role1, "field 'llSelectRole1' and method 'clickRole'");
    target.llSelectRole1 = Utils.castView(view, R.id.ll_select_role1, "field 'llSelectRole1'", LinearLayout.class);
    llSelectRole1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRole();
      }
    });
    target.ivNewsName = Utils.findRequiredViewAsType(source, R.id.iv_news_name, "field 'ivNewsName'", ImageView.class);
    target.llNewsName = Utils.findRequiredViewAsType(source, R.id.ll_news_name, "field 'llNewsName'", LinearLayout.class);
    // btnNewsComment2 is the one Button bound here; its clicks call add.
    view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'add'");
    target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
    btnNewsComment2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    // The field is assigned by its exact name, so renaming viwepagerExpression on either side
    // breaks this line.
    target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
    target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
    target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
  }

  /**
   * Releases everything the constructor set, in two phases: the activity fields first, then the
   * listeners on the held views.
   */
  @Override
  public void unbind() {
    RolePostReplyActivity target = this.target;
    // A second call throws instead of passing silently, so a double release is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so any later call trips the guard even if a step below
    // throws.
    this.target = null;

    // Nulling drops the activity's references into the view tree, so the activity must not use any
    // bound field after unbind.
    target.ivLeft = null;
    target.llBack = null;
    target.worldPic = null;
    target.title = null;
    target.ivEdit = null;
    target.rlWorld = null;
    target.title1 = null;
    target.ivFunc = null;
    target.llRight1 = null;
    target.tvRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llGroupDetail = null;
    target.keyboardLayout = null;
    target.imgUserPhoto = null;
    target.llSelectRole = null;
    target.llSayEditDef = null;
    target.ivNewsLike = null;
    target.tvNewsLike1 = null;
    target.llNewsLike = null;
    target.tvNewsComment1 = null;
    target.llNewsComment = null;
    target.llSayRight = null;
    target.llNewsDetailSay = null;
    target.etContentPlay = null;
    target.imgUserPhoto1 = null;
    target.tvName = null;
    target.llSelectRole1 = null;
    target.ivNewsName = null;
    target.llNewsName = null;
    target.btnNewsComment2 = null;
    target.rlSayRight2 = null;
    target.llComment = null;
    target.llPlay = null;
    target.viwepagerExpression = null;
    target.llDotContainer = null;
    target.llExpressionContainer = null;
    target.panelRoot = null;
    target.llTop = null;
    target.tvTipName = null;

    // Detaching the listeners is what actually stops clicks from reaching the activity, since each
    // listener holds the activity directly; the held view references are dropped afterwards.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight1View.setOnClickListener(null);
    llRight1View = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llNewsDetailSayView.setOnClickListener(null);
    llNewsDetailSayView = null;
    llSelectRole1View.setOnClickListener(null);
    llSelectRole1View = null;
    btnNewsComment2View.setOnClickListener(null);
    btnNewsComment2View = null;
  }
}
