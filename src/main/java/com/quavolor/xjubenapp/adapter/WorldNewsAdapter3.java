/*
 * Binds each PostVo to a feed row with the author's avatar and nickname, emoji-converted content,
 * and comment and like counts. BaseQuickAdapter calls convert once per shown row. Pictures are
 * laid out first: none, a single large image, or the grid filled by bindPicGrid. Then a flag of 11
 * replaces them with a video background loaded by bindVideoBg. Like, comment, header, content,
 * delete and picture taps are registered as child clicks for the owning screen to handle.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.PostVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldNewsAdapter3 extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * Shared formatter taken from EmojiManager.getInstance(); only its replaceWithEmoji is used,
     * for the text in tv_news_title.
     */
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public WorldNewsAdapter3(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
    }

    /**
     *    绑定视频背景
     */
    private void bindVideoBg(BaseViewHolder helper, PostVo item){
        // Loads the item's video background from BASE_URL into iv_video_bg, cropped and rounded,
        // with bg_f7 shown while loading or on failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getVideoBg())
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext))
                .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(((ImageView) helper.getView(R.id.iv_video_bg)));
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(((ImageView) helper.getView(R.id.img_user_photo)));

        helper.setText(R.id.tv_name, item.getNickname());
        String content = item.getContent();
        helper.setText(R.id.tv_news_title, contentFormatter.replaceWithEmoji(content));
        // Concatenating with "" passes a String, so setText does not read the count as a string
        // resource id.
        helper.setText(R.id.tv_news_comment1, "" + (item.getCommentNumber()));
        helper.setText(R.id.tv_news_like1, "" + item.getLikeNumber());

        // Empty pic1 hides both picture containers; pic1 with empty pic2 shows the single image;
        // pic1 and pic2 both present use the grid.
        if (TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            // Integer.MIN_VALUE is Glide's original-size value, so the single image keeps its own
            // dimensions.
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(((ImageView) helper.getView(R.id.iv_news_pic)));
            helper.addOnClickListener(R.id.iv_news_pic);
        } else {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            // The grid is filled before ll_pic2 and ll_pic3 are hidden, and those two containers
            // are hidden on every grid bind.
            bindPicGrid(item, helper);
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
        }
        // flag 为 11 时显示视频背景，隐藏图片
        if(item.getFlag().equals(11)){
            helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            bindVideoBg(helper, item);
        }else{
            // Hidden on other flags so a recycled row that last held a video post does not keep
            // its video area.
            helper.getView(R.id.rl_video).setVisibility(View.GONE);

        }

        // Registered as child clicks, so taps go to the adapter's child-click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.rl_comment_content);
        helper.addOnClickListener(R.id.del);
    }

    /**
     * Fills pic1 to pic3 with default rounded corners and registers a click on each image it
     * shows. Called from convert only when pic1 and pic2 are both non-empty.
     */
    public void bindPicGrid(PostVo item, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic1)));
            helper.addOnClickListener(R.id.pic1);
        } else {
            // Empty slots are GONE, so they take no space in the grid.
            helper.getView(R.id.pic1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic2()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic2)));
            helper.addOnClickListener(R.id.pic2);
        } else {
            helper.getView(R.id.pic2).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic3()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic3)));
            helper.addOnClickListener(R.id.pic3);
        } else {
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }
}
