/*
 * Binds StoryReplyActivity's layout by looking up each id in the given root view and storing the
 * result in the matching activity field. Five views also get debounced click listeners that call
 * back(), clickLike(), showSay(), clickRole() and add() on the activity. The constructor throws if
 * any id is missing or of the wrong type. unbind() nulls the fields, removes the five listeners
 * and throws if it is called a second time.
 */
package com.quavolor.xjubenapp.world;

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
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class StoryReplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is what makes a second
   * unbind() call throw.
   */
  private StoryReplyActivity target;
  /**
   * llBackView to btnNewsComment2View keep only the views that got a listener, so that unbind()
   * can detach them.
   */
  private View llBackView;
  private View llNewsLikeView;
  private View llNewsDetailSayView;
  private View llSelectRole1View;
  private View btnNewsComment2View;

  /**
   * All lookups search source, so every id below must exist under it. An exception partway through
   * leaves the earlier fields assigned, and no binder is returned.
   */
  public StoryReplyActivity_ViewBinding(StoryReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not found or the view's
    // class does not match; the quoted text is used in that message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    // The view is fetched untyped and cast in a separate step, so the same View can be both stored
    // in the field and kept in llBackView for unbind().
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener captures the constructor's target parameter, so it would keep calling the
    // activity after unbind() unless it is removed there. The debouncing base class ignores clicks
    // that arrive before it has been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    // Bound as a plain field with no click handler, so there is no llTitleTextRightView field for
    // it.
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // Typed lookups accept the named class or any subclass of it, so each of these three views may
    // be a subclass but not an unrelated view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.llSayEditDef = Utils.findRequiredViewAsType(source, R.id.ll_say_edit_def, "field 'llSayEditDef'", LinearLayout.class);
    target.ivNewsLike = Utils.findRequiredViewAsType(source, R.id.iv_news_like, "field 'ivNewsLike'", ImageView.class);
    target.tvNewsLike1 = Utils.findRequiredViewAsType(source, R.id.tv_news_like1, "field 'tvNewsLike1'", TextView.class);
    // A tap on the like area calls clickLike(), and the View is kept in llNewsLikeView so that
    // unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.ll_news_like, "field 'llNewsLike' and method 'clickLike'");
    target.llNewsLike = Utils.castView(view, R.id.ll_news_like, "field 'llNewsLike'", LinearLayout.class);
    llNewsLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLike();
      }
    });
    target.tvNewsComment1 = Utils.findRequiredViewAsType(source, R.id.tv_news_comment1, "field 'tvNewsComment1'", TextView.class);
    // llNewsComment is bound as a plain field with no listener, so no View is stored for it.
    target.llNewsComment = Utils.findRequiredViewAsType(source, R.id.ll_news_comment, "field 'llNewsComment'", LinearLayout.class);
    target.llSayRight = Utils.findRequiredViewAsType(source, R.id.ll_say_right, "field 'llSayRight'", RelativeLayout.class);
    // This view must be a RelativeLayout or a subclass of it. A tap calls showSay().
    view = Utils.findRequiredView(source, R.id.ll_news_detail_say, "field 'llNewsDetailSay' and method 'showSay'");
    target.llNewsDetailSay = Utils.castView(view, R.id.ll_news_detail_say, "field 'llNewsDetailSay'", RelativeLayout.class);
    llNewsDetailSayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSay();
      }
    });
    // The input must be a FilterEmoJiEditText; any other EditText at this id makes the lookup
    // throw.
    target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", FilterEmoJiEditText.class);
    target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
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
    // A tap on this Button calls add() on the activity, and its View is kept in
    // btnNewsComment2View for unbind().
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
    target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
    target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
    target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
    // This is the final lookup, so once it returns, every field that unbind() clears holds a view.
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind() throw
    // IllegalStateException before it can touch any view.
    StoryReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field the constructor assigned, so the activity stops holding the layout's
    // views; later reads of these fields in the activity return null.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutList = null;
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

    // Detaching the five listeners removes the views' references to the activity. These fields are
    // never null here, because the constructor sets all five or throws, and the check above stops
    // a second pass.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llNewsLikeView.setOnClickListener(null);
    llNewsLikeView = null;
    llNewsDetailSayView.setOnClickListener(null);
    llNewsDetailSayView = null;
    llSelectRole1View.setOnClickListener(null);
    llSelectRole1View = null;
    btnNewsComment2View.setOnClickListener(null);
    btnNewsComment2View = null;
  }
}
