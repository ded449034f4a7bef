/*
 * Binds posts into feed cards: author avatar and name, emoji-formatted text, comment and like
 * counts, relative time, pictures, an optional video cover and the like icon. convert picks a
 * picture layout from which picture paths are set and calls bindPics for the multi-picture grid.
 * Clicks on the pictures, the like view and the card are registered as child clicks on the adapter
 * rather than handled here.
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
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FriendPostAdapter extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * One shared EmojiManager instance turns the post text into emoji-rendered text.
     */
    private EmojiManager textFormatter = EmojiManager.getInstance();

    public FriendPostAdapter(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_news_title, textFormatter.replaceWithEmoji(item.getContent()));
        // Prefixing with an empty string turns the counts into text before they are set.
        helper.setText(R.id.tv_news_comment1, "" + item.getCommentNumber());
        helper.setText(R.id.tv_news_like1, "" + item.getLikeNumber());
        helper.setText(R.id.tv_time, TimeAgoFormatter.formatTimeAgo(item.getCreateTime()));
        // With no first picture, both picture views are hidden; with a first but no second
        // picture, the single-picture view is used; otherwise the grid is used. For example, pic1
        // "a", pic2 "" and pic3 "c" take the single-picture branch, so pic3 is not shown.
        if (TextUtils.isEmpty(item.getPic1())) {
            // Rows are recycled, so each branch sets the visibility of both picture views to clear
            // whatever an earlier post left.
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getPic2())) {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into((ImageView) helper.getView(R.id.iv_news_pic));
                helper.addOnClickListener(R.id.iv_news_pic);
            } else {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
                //加载图
                bindPics(item, helper);
                // These run after bindPics and hide ll_pic2 and ll_pic3 in every grid case.
                helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
            }
        }
        // The reply view is hidden in every row.
        helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        // A non-empty video path shows the video area, and its cover is loaded from the video
        // background path, not from the video itself.
        if (TextUtils.isEmpty(item.getVideoPath())) {
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getVideoBg()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView) helper.getView(R.id.iv_video_bg));
        }
        // The like flag picks the highlighted or the plain like icon; one is set in both cases, so
        // a recycled row does not keep the previous state.
        if (item.isLikeFlag()) {
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        } else {
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.layout_card);
    }

    /**
     * Fills the three grid slots in order. Each slot with a non-empty path is shown, loaded with
     * centre crop and rounded corners, and registered for clicks; a slot with no path is removed
     * from the layout with GONE. When called from convert, pic1 and pic2 are always set, so only
     * pic3 can be hidden there.
     */
    public void bindPics(PostVo postVo, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + postVo.getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic1));
            helper.addOnClickListener(R.id.pic1);
        } else {
            helper.getView(R.id.pic1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + postVo.getPic2())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic2));
            helper.addOnClickListener(R.id.pic2);
        } else {
            helper.getView(R.id.pic2).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + postVo.getPic3())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic3));
            helper.addOnClickListener(R.id.pic3);
        } else {
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }

}
