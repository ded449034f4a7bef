/*
 * Binds one story post into a list row: avatar, nickname, optional story picture, emoji-formatted
 * text, comment and like counts, a level badge, the like state, an optional topic and a picture
 * area. convert runs for every row the list binds, and rows are reused. So each branch sets
 * visibility and images explicitly, rather than relying on what the layout starts with. The level
 * badge is chosen by convert and painted by bindLevel. The multi-picture grid is painted by
 * bindPics. Tapped children are registered with addOnClickListener, so the adapter's child-click
 * callback receives them.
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
import com.quavolor.xjubenapp.layout.RoundedCornersStripTransform;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StoryPostAdapter extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * One EmojiManager instance, taken from getInstance, is used to format the post text in every
     * row.
     */
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    /**
     * Protected, so only subclasses or classes in this package can build it. It passes 0 as the
     * layout resource id and supplies no initial data list.
     */
    protected StoryPostAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo postVo) {
        // world_pic is always hidden and the avatar always shown. Every bind resets both, so a
        // reused row never keeps another layout's state.
        helper.getView(R.id.world_pic).setVisibility(View.GONE);
        helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
        // Image paths from the post are relative and get BASE_URL prefixed. The default header is
        // shown while loading and if the load fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView)helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_nick_name, postVo.getNickname());

        // An empty or null story picture path collapses the view with GONE. Otherwise it is loaded
        // center-cropped through RoundedCornersStripTransform.
        if (TextUtils.isEmpty(postVo.getStoryPic())) {
            helper.getView(R.id.iv_story_pic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_story_pic).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getStoryPic()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersStripTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView)helper.getView(R.id.iv_story_pic));
        }

        helper.setText(R.id.tv_news_title, contentFormatter.replaceWithEmoji(postVo.getContent()));
        // Appending "" turns the count into text. A bare int would pick the setText overload that
        // treats the number as a string resource id.
        helper.setText(R.id.tv_news_comment1, postVo.getCommentNumber()+"");
        helper.setText(R.id.tv_news_like1, postVo.getLikeNumber()+"");

        // Badge priority runs in this order: a non-empty title gets the fire badge with that text;
        // otherwise a numeric title1Value is matched against the level table; otherwise the fixed
        // beginner label is shown.
        if (!TextUtils.isEmpty(postVo.getTitle())) {
            helper.setText(R.id.tv_level, postVo.getTitle());
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.line_yellow_2);;
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.icon_fire);
        }else if(postVo.getTitle1Value()!=null){
            // The loop takes the first LEVELS entry whose inclusive down..up range holds the
            // value. For example, with ranges 0–99 and 100–199, a value of 150 stops at index 1.
            // If no range matches, the loop ends without touching the level views.
            for(int i=0;i<GameConstants.LEVELS.size();i++){
                LevelVo levelVo = GameConstants.LEVELS.get(i);
                if(postVo.getTitle1Value() >= levelVo.getDown() &&
                        postVo.getTitle1Value() <= levelVo.getUp()){
                    bindLevel(i,levelVo,helper);
                    break ;
                }
            }
        }else{
            // Used when there is neither a title nor a title1Value. It shows the first-level
            // background and icon.
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);;
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
            helper.setText(R.id.tv_level, "萌新玩家");
        }


        // The like icon is set in both branches, so a recycled row cannot keep the previous post's
        // like state.
        if (postVo.isLikeFlag()) {
            ((ImageView)helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        } else {
            ((ImageView)helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }

        // The topic row is shown only for non-empty topic content.
        if (TextUtils.isEmpty(postVo.getTopicContent())) {
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic, postVo.getTopicContent());
        }

        // The picture layout is picked from pic1 and pic2. With no pic1, both picture containers
        // are hidden. With pic1 but no pic2, the single large picture is shown. With both, the
        // grid filled by bindPics is shown.
        if (TextUtils.isEmpty(postVo.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(postVo.getPic2())) { // 当只有一张图片时
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            // In Glide, Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so the single picture is
            // requested at its original size, not the view's size.
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic1()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into((ImageView)helper.getView(R.id.iv_news_pic));

            // Only the single-picture branch registers iv_news_pic for clicks. In the grid case,
            // bindPics registers each shown cell instead.
            helper.addOnClickListener(R.id.iv_news_pic);
        } else { // 当有多张图片时
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            bindPics(postVo, helper);

            // These two containers are hidden after every grid bind, whatever pic2 and pic3 hold.
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);

        }

        // These four targets are registered on every row, whatever the picture or level branch
        // was.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.ll_user);
        helper.addOnClickListener(R.id.tv_news_title);
    }

    /**
     * Writes the level's title1 text. Index 0 gets the first-level background and icon, and any
     * other index gets the second-level pair.
     */
    public void bindLevel(int i,LevelVo levelVo,BaseViewHolder helper){
        helper.setText(R.id.tv_level, levelVo.getTitle1());
        if(i==0) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
        }else{
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level2);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level2);
        }
    }

    /**
     * Fills the three grid cells from pic1 to pic3, registering a click only on cells that have a
     * picture. Empty pic1 or pic2 cells become INVISIBLE and keep their space. An empty pic3
     * becomes GONE and frees its space.
     */
    public void bindPics(PostVo postVo, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic1()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView)helper.getView(R.id.pic1));
            helper.addOnClickListener(R.id.pic1);
        } else {
            helper.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(postVo.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic2()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView)helper.getView(R.id.pic2));
            helper.addOnClickListener(R.id.pic2);
        } else {
            helper.getView(R.id.pic2).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(postVo.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic3()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView)helper.getView(R.id.pic3));
            helper.addOnClickListener(R.id.pic3);
        } else {
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }
}
