/*
 * Binds PostDetailActivity's view fields to views looked up by id in the given source, and routes
 * clicks on the back area to back() and on the QQ group row to clickQGroup(). Each listed id must
 * exist with the expected view type, or the lookup fails with a message naming the field. The two
 * clickable views are kept so that unbind can remove their listeners. unbind clears target first,
 * then nulls every field, and a second call throws.
 */
package com.quavolor.xjubenapp.hao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.MyImageView;

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  private View viewBack;

  private View viewQGroup;

  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    // target is stored first, and unbind later uses it as the released flag.
    this.target = target;

    // view is reused for each id that also gets a listener: it is looked up once, cast into the
    // field, and kept for unbind.
    View view;
    // findRequiredViewAsType does the lookup and the type check together; the quoted text names
    // the field in the failure message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // The debounced listener filters rapid repeated taps before doClick, so one double tap on the
    // back area reaches back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    // The view at this id must be a CircleImageView in the layout; an ImageView of another class
    // would fail the type check here.
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.ivNewsPic = Utils.findRequiredViewAsType(source, R.id.iv_news_pic, "field 'ivNewsPic'", ImageView.class);
    target.llNewsPicOnlyOne = Utils.findRequiredViewAsType(source, R.id.ll_news_pic_only_one, "field 'llNewsPicOnlyOne'", LinearLayout.class);
    // The grid cells must be MyImageView instances in the layout; loadPics and its click handlers
    // work on pic1 to pic3.
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", MyImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", MyImageView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", MyImageView.class);
    target.llPic1 = Utils.findRequiredViewAsType(source, R.id.ll_pic1, "field 'llPic1'", LinearLayout.class);
    target.pic4 = Utils.findRequiredViewAsType(source, R.id.pic4, "field 'pic4'", MyImageView.class);
    target.pic5 = Utils.findRequiredViewAsType(source, R.id.pic5, "field 'pic5'", MyImageView.class);
    target.pic6 = Utils.findRequiredViewAsType(source, R.id.pic6, "field 'pic6'", MyImageView.class);
    target.llPic2 = Utils.findRequiredViewAsType(source, R.id.ll_pic2, "field 'llPic2'", LinearLayout.class);
    target.pic7 = Utils.findRequiredViewAsType(source, R.id.pic7, "field 'pic7'", MyImageView.class);
    target.pic8 = Utils.findRequiredViewAsType(source, R.id.pic8, "field 'pic8'", MyImageView.class);
    target.pic9 = Utils.findRequiredViewAsType(source, R.id.pic9, "field 'pic9'", MyImageView.class);
    target.llPic3 = Utils.findRequiredViewAsType(source, R.id.ll_pic3, "field 'llPic3'", LinearLayout.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.llCommentDetailImg = Utils.findRequiredViewAsType(source, R.id.ll_comment_detail_img, "field 'llCommentDetailImg'", LinearLayout.class);
    // The QQ group row is bound like the back area: one lookup serves the field, the click
    // listener and the reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.ll_QGroup, "field 'llQGroup' and method 'clickQGroup'");
    target.llQGroup = Utils.castView(view, R.id.ll_QGroup, "field 'llQGroup'", LinearLayout.class);
    viewQGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Taps run clickQGroup, which copies the group number and then tries to open the chat app.
        target.clickQGroup();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the nulling below reach the
    // activity while the binding already counts as released.
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, any later unbind throws at the check above instead of touching
    // the views again.
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.imgUserPhoto = null;
    target.tvName = null;
    target.header = null;
    target.llUser = null;
    target.tvNewsTitle = null;
    target.ivNewsPic = null;
    target.llNewsPicOnlyOne = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.llPic1 = null;
    target.pic4 = null;
    target.pic5 = null;
    target.pic6 = null;
    target.llPic2 = null;
    target.pic7 = null;
    target.pic8 = null;
    target.pic9 = null;
    target.llPic3 = null;
    target.llImg = null;
    target.llCommentDetailImg = null;
    target.llQGroup = null;

    // viewBack and viewQGroup still point at the views, so their listeners are removed here; the
    // anonymous listeners capture target, and leaving them set would keep the activity reachable
    // from those views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQGroup.setOnClickListener(null);
    viewQGroup = null;
  }
}
