/*
 * Binds a PostVo into a feed row: author avatar and name, an optional story picture,
 * emoji-formatted text, counts, a level badge, like state, an optional topic and zero, one or
 * several images. convert picks each branch from the item's fields and hands the badge to
 * bindLevel and the multi-image grid to bindPics, all three drawing through the same Glide context
 * and view holder. Each conditional view is set in both branches, so a recycled row carries no
 * state from the post it showed before.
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
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RolePostAdapter1 extends BaseQuickAdapter<PostVo, BaseViewHolder> {
    /**
     * Shared EmojiManager instance taken once in the constructor; post content is passed through
     * it before display.
     */
    private EmojiManager textFormatter;

    protected RolePostAdapter1() {
        super(0);
        textFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_nick_name, item.getNickname());
        // The story-picture block shows only when the story picture path is non-empty; an empty or
        // null path hides it with GONE.
        if (!TextUtils.isEmpty(item.getStoryPic())) {
            helper.getView(R.id.rl_role).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getStoryPic())
                    .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView) helper.getView(R.id.iv_role));
        } else
            helper.getView(R.id.rl_role).setVisibility(View.GONE);
        helper.setText(R.id.tv_news_title, textFormatter.replaceWithEmoji(item.getContent()));
        helper.setText(R.id.tv_news_comment1, item.getCommentNumber() + "");
        helper.setText(R.id.tv_news_like1, item.getLikeNumber() + "");
        // A null title value means no rank, so the row gets the first-level background and icon
        // with a fixed label instead of a title from the level table.
        if (item.getTitle1Value() == null) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
            helper.setText(R.id.tv_level, "萌新玩家");
        } else {
            // Find the level whose range contains the post's title value
            for (int i = 0; i < GameConstants.LEVELS.size(); i++) {
                LevelVo level = GameConstants.LEVELS.get(i);
                // Ranges are inclusive at both ends and the first match wins, so with ranges 0–99
                // and 99–199 a value of 99 picks index 0; if no range matches, the badge views are
                // left as they were.
                if (item.getTitle1Value() >= level.getDown() && item.getTitle1Value() <= level.getUp()) {
                    bindLevel(i, level, helper);
                    break;
                }
            }
        }
        if (item.isLikeFlag())
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        else
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        if (TextUtils.isEmpty(item.getTopicContent())) {
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic, item.getTopicContent());
        }
        // Without a first picture both image areas are hidden, so a second or third picture on its
        // own is never shown.
        if (TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getPic2())) {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                // In Glide 3 Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so this single image loads
                // at its source size rather than the view's size.
                Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1())
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into((ImageView) helper.getView(R.id.iv_news_pic));
                helper.addOnClickListener(R.id.iv_news_pic);
            } else {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
                // Reached only when the first and second pictures are both set, so here bindPics
                // shows pic1 and pic2 and decides pic3 alone.
                bindPics(item, helper);
                // The extra picture rows are hidden after bindPics, which only touches the pic1 to
                // pic3 views.
                helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.ll_user);
        helper.addOnClickListener(R.id.tv_news_title);
    }

    /**
     * Styles the badge by table index: index 0 gets the first-level background and icon, every
     * other index the second, and the text is always the level's title.
     */
    public void bindLevel(int position, LevelVo level, BaseViewHolder helper) {
        helper.setText(R.id.tv_level, level.getTitle1());
        if (position == 0) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
        } else {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level2);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level2);
        }
    }

    /**
     * Loads up to three pictures into fixed slots, each center-cropped and rounded, and registers
     * each shown slot for clicks. A missing first or second picture becomes INVISIBLE so the other
     * slots keep their places, while a missing third becomes GONE.
     */
    public void bindPics(PostVo item, BaseViewHolder holder) {
        if (!TextUtils.isEmpty(item.getPic1())) {
            holder.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg)
                    .into((ImageView) holder.getView(R.id.pic1));
            holder.addOnClickListener(R.id.pic1);
        } else
            holder.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.getPic2())) {
            holder.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic2())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg)
                    .into((ImageView) holder.getView(R.id.pic2));
            holder.addOnClickListener(R.id.pic2);
        } else
            holder.getView(R.id.pic2).setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.getPic3())) {
            holder.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic3())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg)
                    .into((ImageView) holder.getView(R.id.pic3));
            holder.addOnClickListener(R.id.pic3);
        } else
            holder.getView(R.id.pic3).setVisibility(View.GONE);
    }
}
