/*
 * Looks up the views of StoryActivity's layout by id and stores each one in a field of the
 * activity. Eight of those views also get debounced click listeners that call back into the
 * activity. The constructor does all binding in one pass over the given root view, and it throws
 * as soon as an id is missing or has the wrong type. unbind() clears the activity's view fields,
 * removes the eight listeners and drops its own reference to the activity; calling it a second
 * time throws.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class StoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind() sets it to null, so a null here
   * means the bindings have already been cleared.
   */
  private StoryActivity target;
  /**
   * llBackView to btnNewsComment2View each keep a view that got a click listener, so that
   * unbind() can detach it. Views without a handler are held only by the activity's fields.
   */
  private View llBackView;
  private View llTitleTextRightView;
  private View ivRolePhotoView;
  private View llNewsLikeView;
  private View llNewsCommentView;
  private View llNewsDetailSayView;
  private View llSelectRole1View;
  private View btnNewsComment2View;

  /**
   * Every lookup searches source, so source must contain all of these ids. If a lookup throws
   * partway through, the fields assigned before it stay set, and no binder object is returned on
   * which unbind() could be called.
   */
  public StoryActivity_ViewBinding(StoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view found is not of the given class or a subclass of it; the quoted text names the field in
    // that message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    View view;
    // A view that has a click handler is fetched untyped and then cast in a separate step. This
    // lets the same View be stored in the activity's field and also kept in llBackView for
    // unbind(). The message text names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps calling the activity even after unbind() nulls this.target. That is why unbind() must
    // detach it. DebouncingOnClickListener drops clicks that arrive before the main thread has
    // re-enabled it after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    // This uses the same two-step lookup as llBack. The view is kept in llTitleTextRightView so
    // that unbind() can detach its toDelNews() listener.
    view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'toDelNews'");
    target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    llTitleTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelNews();
      }
    });
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_role_photo, "field 'ivRolePhoto' and method 'clickPhoto'");
    // castView throws IllegalStateException if the view at iv_role_photo is not a CircleImageView.
    target.ivRolePhoto = Utils.castView(view, R.id.iv_role_photo, "field 'ivRolePhoto'", CircleImageView.class);
    ivRolePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhoto();
      }
    });
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
    target.llSayEditDef = Utils.findRequiredViewAsType(source, R.id.ll_say_edit_def, "field 'llSayEditDef'", LinearLayout.class);
    target.ivNewsLike = Utils.findRequiredViewAsType(source, R.id.iv_news_like, "field 'ivNewsLike'", ImageView.class);
    target.tvNewsLike1 = Utils.findRequiredViewAsType(source, R.id.tv_news_like1, "field 'tvNewsLike1'", TextView.class);
    // A tap on the like area calls clickLike(). The untyped View is kept in llNewsLikeView for
    // later detaching.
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
    view = Utils.findRequiredView(source, R.id.ll_news_comment, "field 'llNewsComment' and method 'clickComment'");
    target.llNewsComment = Utils.castView(view, R.id.ll_news_comment, "field 'llNewsComment'", LinearLayout.class);
    llNewsCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    target.llSayRight = Utils.findRequiredViewAsType(source, R.id.ll_say_right, "field 'llSayRight'", RelativeLayout.class);
    // The cast here is to RelativeLayout, not LinearLayout, so the layout must declare a
    // RelativeLayout or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.ll_news_detail_say, "field 'llNewsDetailSay' and method 'showSay'");
    target.llNewsDetailSay = Utils.castView(view, R.id.ll_news_detail_say, "field 'llNewsDetailSay'", RelativeLayout.class);
    llNewsDetailSayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSay();
      }
    });
    // The text input must be a FilterEmoJiEditText; a plain EditText at this id makes the lookup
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
    // The view at this id must be a Button or a subclass of it. A tap calls addComment() on the
    // activity.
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
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
    target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
    target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
    // panelRoot is the final lookup, so once this line returns, every field listed in unbind()
    // holds a view.
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
  }

  @Override
  public void unbind() {
    // The method copies target to a local and nulls the field before doing anything else. A second
    // unbind() therefore finds null and throws IllegalStateException instead of clearing the views
    // twice.
    StoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set is nulled, so the activity no longer holds the layout's
    // views. Code in the activity that reads these fields afterwards gets null.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.ivRolePhoto = null;
    target.tvRoleName = null;
    target.llPhoto = null;
    target.tvContent = null;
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

    // Each listener holds the activity directly, so removing the listeners is what cuts the link
    // from those views back to the activity. These eight fields cannot be null here, because the
    // constructor either set all of them or threw before any binder was handed out.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llTitleTextRightView.setOnClickListener(null);
    llTitleTextRightView = null;
    ivRolePhotoView.setOnClickListener(null);
    ivRolePhotoView = null;
    llNewsLikeView.setOnClickListener(null);
    llNewsLikeView = null;
    llNewsCommentView.setOnClickListener(null);
    llNewsCommentView = null;
    llNewsDetailSayView.setOnClickListener(null);
    llNewsDetailSayView = null;
    llSelectRole1View.setOnClickListener(null);
    llSelectRole1View = null;
    btnNewsComment2View.setOnClickListener(null);
    btnNewsComment2View = null;
  }
}
