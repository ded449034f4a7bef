/*
 * Looks up the views of a PostCommentActivity layout by id and stores each one in the matching
 * activity field, with ButterKnife's Utils checking that the view exists and has the expected
 * class. Four of these views also get click listeners that call showSay, clickRole, showEmotion
 * and add on the activity. The constructor does all lookups in one pass. unbind must then be
 * called once: it nulls every field it set and detaches the four listeners. A second call throws
 * because the target reference is already cleared.
 */
package com.quavolor.xjubenapp.post;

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

public class PostCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind sets this to null, and a null here is also how a
   * repeated unbind is detected.
   */
  private PostCommentActivity target;

  /**
   * The activity field for this view is nulled in unbind, so this separate reference is what lets
   * unbind still reach the view to remove its click listener.
   */
  private View llNewsDetailSayView;

  /**
   * Holds the view bound as llSelectRole1, which has the clickRole listener. It is not the
   * llSelectRole view bound earlier, which gets no listener here.
   */
  private View llSelectRoleView;

  private View llNewsEmoji2View;

  private View btnNewsComment2View;

  /**
   * Each findRequiredViewAsType throws if the id is absent from source or the view has a different
   * class, and the quoted description names the field in that error. Any layout change that drops
   * or retypes one of these ids therefore fails when the binding is built, not later on first use.
   */
  public PostCommentActivity_ViewBinding(final PostCommentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.llSayEditDef = Utils.findRequiredViewAsType(source, R.id.ll_say_edit_def, "field 'llSayEditDef'", LinearLayout.class);
    target.ivNewsEmoji = Utils.findRequiredViewAsType(source, R.id.iv_news_emoji, "field 'ivNewsEmoji'", ImageView.class);
    target.llNewsEmoji = Utils.findRequiredViewAsType(source, R.id.ll_news_emoji, "field 'llNewsEmoji'", LinearLayout.class);
    target.btnNewsComment = Utils.findRequiredViewAsType(source, R.id.btn_news_comment, "field 'btnNewsComment'", Button.class);
    target.llSayRight = Utils.findRequiredViewAsType(source, R.id.ll_say_right, "field 'llSayRight'", LinearLayout.class);
    View view;
    // For clickable views the lookup and the cast are split so that the same View object can be
    // kept for unbind, given a listener, and stored in the typed field.
    view = Utils.findRequiredView(source, R.id.ll_news_detail_say, "field 'llNewsDetailSay' and method 'showSay'");
    target.llNewsDetailSay = Utils.castView(view, R.id.ll_news_detail_say, "field 'llNewsDetailSay'", RelativeLayout.class);
    llNewsDetailSayView = view;
    // The debouncing listener filters rapid repeated taps before calling doClick. The anonymous
    // class captures the final constructor parameter target, so it keeps the activity reachable
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSay();
      }
    });
    target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", FilterEmoJiEditText.class);
    target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_role1, "field 'llSelectRole1' and method 'clickRole'");
    target.llSelectRole1 = Utils.castView(view, R.id.ll_select_role1, "field 'llSelectRole1'", LinearLayout.class);
    llSelectRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRole();
      }
    });
    target.ivNewsName = Utils.findRequiredViewAsType(source, R.id.iv_news_name, "field 'ivNewsName'", ImageView.class);
    target.llNewsName = Utils.findRequiredViewAsType(source, R.id.ll_news_name, "field 'llNewsName'", LinearLayout.class);
    target.ivNewsEmoji2 = Utils.findRequiredViewAsType(source, R.id.iv_news_emoji2, "field 'ivNewsEmoji2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_news_emoji2, "field 'llNewsEmoji2' and method 'showEmotion'");
    target.llNewsEmoji2 = Utils.castView(view, R.id.ll_news_emoji2, "field 'llNewsEmoji2'", LinearLayout.class);
    llNewsEmoji2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmotion();
      }
    });
    // Only btnNewsComment2 is wired to add. btnNewsComment, bound above, gets no listener from
    // this class.
    view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'add'");
    target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
    btnNewsComment2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
    target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
    target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostCommentActivity target = this.target;
    // Guard against double unbind: target is cleared on the next line, before any field is
    // touched, so a second call always hits this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llGroupDetail = null;
    target.keyboardLayout = null;
    target.imgUserPhoto = null;
    target.llSelectRole = null;
    target.llSayEditDef = null;
    target.ivNewsEmoji = null;
    target.llNewsEmoji = null;
    target.btnNewsComment = null;
    target.llSayRight = null;
    target.llNewsDetailSay = null;
    target.etContentPlay = null;
    target.imgUserPhoto1 = null;
    target.tvName = null;
    target.llSelectRole1 = null;
    target.ivNewsName = null;
    target.llNewsName = null;
    target.ivNewsEmoji2 = null;
    target.llNewsEmoji2 = null;
    target.btnNewsComment2 = null;
    target.rlSayRight2 = null;
    target.llComment = null;
    target.llPlay = null;
    target.viwepagerExpression = null;
    target.llDotContainer = null;
    target.llExpressionContainer = null;
    target.panelRoot = null;
    target.llTop = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target. Nulling the view fields afterwards releases the views themselves.
    llNewsDetailSayView.setOnClickListener(null);
    llNewsDetailSayView = null;
    llSelectRoleView.setOnClickListener(null);
    llSelectRoleView = null;
    llNewsEmoji2View.setOnClickListener(null);
    llNewsEmoji2View = null;
    btnNewsComment2View.setOnClickListener(null);
    btnNewsComment2View = null;
  }
}
