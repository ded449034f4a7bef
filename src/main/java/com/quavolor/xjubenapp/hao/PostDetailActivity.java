/*
 * Shows one post received in the intent extra "haoPost": the author's avatar and name, the text,
 * up to three pictures and, for some post types, a row that copies the post's QQ group number.
 * loadPost chooses the picture layout. With no first picture, both picture areas are hidden. With
 * a first picture but no second, a single large image is sized from its aspect ratio. With a
 * second picture as well, loadPics fills the grid. Every picture tap goes to openPicList, which
 * rebuilds the list of non-empty picture paths and opens the viewer at the tapped index. Image
 * URLs are BaseConstants.BASE_URL followed by the stored path.
 */
package com.quavolor.xjubenapp.hao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.enums.CircleType;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.MyImageView;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.HaoPost;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

public class PostDetailActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.iv_news_pic)
    ImageView ivNewsPic;
    @BindView(R.id.ll_news_pic_only_one)
    LinearLayout llNewsPicOnlyOne;
    @BindView(R.id.pic1)
    MyImageView pic1;
    @BindView(R.id.pic2)
    MyImageView pic2;
    @BindView(R.id.pic3)
    MyImageView pic3;
    @BindView(R.id.ll_pic1)
    LinearLayout llPic1;
    @BindView(R.id.pic4)
    MyImageView pic4;
    @BindView(R.id.pic5)
    MyImageView pic5;
    @BindView(R.id.pic6)
    MyImageView pic6;
    @BindView(R.id.ll_pic2)
    LinearLayout llPic2;
    @BindView(R.id.pic7)
    MyImageView pic7;
    @BindView(R.id.pic8)
    MyImageView pic8;
    @BindView(R.id.pic9)
    MyImageView pic9;
    @BindView(R.id.ll_pic3)
    LinearLayout llPic3;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.ll_comment_detail_img)
    LinearLayout llCommentDetailImg;
    @BindView(R.id.ll_QGroup)
    LinearLayout llQGroup;

    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * Set in loadPost from the intent; the click handlers read it later, so it must be set before
     * any of them runs.
     */
    private HaoPost post;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        loadPost();
    }
    public void loadPost(){
        // Precondition: the starting intent must carry a HaoPost under "haoPost" whose getTp() is
        // non-null, because both are dereferenced at once.
        post = (HaoPost) getIntent().getSerializableExtra("haoPost");
        // The QQ group row is shown only for tp "4" or the CircleType.POST code; any other type
        // hides it.
        if (post.getTp().equals("4")||post.getTp().equals(CircleType.POST.getCode())){
            llQGroup.setVisibility(View.VISIBLE);
        }else{
            llQGroup.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(BaseConstants.BASE_URL +post.getPhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imgUserPhoto);
        tvName.setText(post.getNickname());
        tvNewsTitle.setText(post.getContent());

        //加载图片
        if (TextUtils.isEmpty(post.getPic1())){
            llCommentDetailImg.setVisibility(View.GONE);

            llNewsPicOnlyOne.setVisibility(View.GONE);
        }else{
            // pic2 alone decides between the single large image and the three-cell grid.
            if (TextUtils.isEmpty(post.getPic2())){
                llNewsPicOnlyOne.setVisibility(View.VISIBLE);
                llCommentDetailImg.setVisibility(View.GONE);

                // This first request fetches the bitmap only to learn its size; the image shown in
                // ivNewsPic comes from a second request made inside the callback.
                Glide.with(PostDetailActivity.this).load(BaseConstants.BASE_URL + post.getPic1()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = ivNewsPic.getLayoutParams();
                        //加载完成后按图片高宽比决定显示尺寸：很长的图固定大小，否则按原图尺寸
                        if (h / w > 3) {
                            int height = ScreenUtils.dp2px(PostDetailActivity.this, 180);
                            int width = ScreenUtils.dp2px(PostDetailActivity.this, 100);
                            Glide.with(PostDetailActivity.this).load(BaseConstants.BASE_URL + post.getPic1()).bitmapTransform(new CenterCrop(PostDetailActivity.this), new RoundedCornersTransform(PostDetailActivity.this)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(width, height).into(ivNewsPic);
                        } else {
                            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so override keeps
                            // the decoded image at its own pixel size.
                            int height = Integer.MIN_VALUE;
                            int width = Integer.MIN_VALUE;

                            Glide.with(PostDetailActivity.this).load(BaseConstants.BASE_URL + post.getPic1()).bitmapTransform(new CenterCrop(PostDetailActivity.this), new RoundedCornersTransform(PostDetailActivity.this)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(width, height).into(ivNewsPic);
                        }
                    }
                });

                // The single image opens the viewer at index 0, which is pic1's place in the list
                // openPicList builds.
                ivNewsPic.setOnClickListener(view -> onNewsPicClick(view));
            }else{
                llCommentDetailImg.setVisibility(View.VISIBLE);

                llNewsPicOnlyOne.setVisibility(View.GONE);
                this.loadPics(post);
            }
        }
    }

    /**
     * Each of the three cells is shown with its center-cropped, rounded picture and gets a click
     * handler, or is hidden when its path is empty.
     */
    public void loadPics(HaoPost post){
        if (!TextUtils.isEmpty(post.getPic1())){
            pic1.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseConstants.BASE_URL + post.getPic1()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(pic1);
            pic1.setOnClickListener(view -> onPic1Click(view));
        }else{
            pic1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(post.getPic2())){
            pic2.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseConstants.BASE_URL + post.getPic2()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(pic2);
            pic2.setOnClickListener(view -> onPic2Click(view));
        }else{
            pic2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(post.getPic3())){
            pic3.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseConstants.BASE_URL + post.getPic3()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(pic3);
            pic3.setOnClickListener(view -> onPic3Click(view));
        }else{
            pic3.setVisibility(View.GONE);
        }
    }

    private void onNewsPicClick(View view) {
        openPicList(0);
    }

    private void onPic1Click(View view) {
        openPicList(0);
    }

    /**
     * The fixed index matches the viewer list only when the paths before it are present; with pic1
     * and pic2 set, pic2 sits at index 1 in openPicList's list.
     */
    private void onPic2Click(View view) {
        openPicList(1);
    }

    private void onPic3Click(View view) {
        openPicList(2);
    }

    /**
     * Collects the non-empty paths in pic1, pic2, pic3 order, skipping empty ones, so position
     * counts only the pictures present. The paths are passed as stored, without BASE_URL.
     */
    public void openPicList(int position){
        ArrayList<String> strLst = new ArrayList<>();
        if (!TextUtils.isEmpty(post.getPic1())){
            strLst.add(post.getPic1());
        }
        if (!TextUtils.isEmpty(post.getPic2())){
            strLst.add(post.getPic2());
        }
        if (!TextUtils.isEmpty(post.getPic3())){
            strLst.add(post.getPic3());
        }
        Intent intent = new Intent(this, PicListActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("imgList", strLst);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_QGroup)
    public void clickQGroup() {
        // 将 QQ 号复制到剪贴板
        try {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipData = ClipData.newPlainText("复制", post.getQqGroup());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showShortToast("QQ号已复制");
            // The copy happens before the launch, so the number stays on the clipboard even when
            // the launch fails. getLaunchIntentForPackage returns null when the package is absent;
            // startActivity then throws, and the catch shows the not-installed toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com"
                    + ".tencent.mobileqq");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast("未安装QQ");
        }
    }
}
