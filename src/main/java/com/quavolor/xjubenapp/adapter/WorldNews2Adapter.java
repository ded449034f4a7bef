/*
 * Binds each PostVo to one list row through BaseQuickAdapter, which calls convert for every row it
 * shows. The header depends on the post's flag: a rounded world image with the world name, or the
 * author's avatar with their nickname. After that come an optional story image, the
 * emoji-converted content, comment and like counts, and an optional topic. Last, one of three
 * picture layouts is chosen from which of pic1 and pic2 are present, and the grid case is passed
 * to bindPicGrid. Each image URL is BASE_URL plus the item's path, loaded by Glide with a
 * placeholder and an error drawable, and rows are recycled, so convert shows or hides each
 * optional view on every call.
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
import com.quavolor.xjubenapp.model.PostVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldNews2Adapter extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * Shared formatter taken from EmojiManager.getInstance(); only replaceWithEmoji is used, to
     * build the text shown in tv_news_title.
     */
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    /**
     * layoutResId is the row layout inflated for every item, so it must contain every view id that
     * convert and bindPicGrid look up.
     */
    public WorldNews2Adapter(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        // flag 为 0 时显示异世界图片，否则显示用户头像
        if(item.getFlag() == 0){
            // Both header views are set on each branch because a recycled row may still show the
            // other one from its last item.
            helper.getView(R.id.world_pic).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_user_photo).setVisibility(View.GONE);
            // CenterCrop runs before RoundedCornersTransform, so the corners are rounded on the
            // cropped image that already fills the view.
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getWorldPhoto())
                    .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext, 4))
                    .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(((ImageView) helper.getView(R.id.world_pic)));
            // The world name is shown with a fixed "异世界" suffix, so a world named "A" shows as
            // "A异世界".
            helper.setText(R.id.tv_nick_name, item.getWorldName() + "异世界");
        }else {
            helper.getView(R.id.world_pic).setVisibility(View.GONE);
            helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
            // The avatar gets no transform; default_header1 shows while it loads and stays if
            // loading fails.
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(((ImageView) helper.getView(R.id.img_user_photo)));
            helper.setText(R.id.tv_nick_name, item.getNickname());
        }
        // TextUtils.isEmpty treats both null and "" as no story image, and the view is then hidden
        // instead of left showing an older row's image.
        if(TextUtils.isEmpty(item.getStoryPic())){
            helper.getView(R.id.iv_story_pic).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_story_pic).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getStoryPic()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersStripTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(((ImageView) helper.getView(R.id.iv_story_pic)));

        }
        String content = item.getContent();
        helper.setText(R.id.tv_news_title, contentFormatter.replaceWithEmoji(content));


        // Concatenating with "" passes a String, so setText takes the CharSequence overload; a
        // bare number would pick the overload that reads it as a string resource id. A count of 12
        // shows as "12".
        helper.setText(R.id.tv_news_comment1, "" + item.getCommentNumber());
        helper.setText(R.id.tv_news_like1, "" + item.getLikeNumber());


        // The topic block follows the same rule as the story image: hidden for null or empty text,
        // shown and filled otherwise.
        if(TextUtils.isEmpty(item.getTopicContent())){
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic, item.getTopicContent());
        }

        // The level badge is hidden for every row this adapter binds.
        helper.getView(R.id.rl_level).setVisibility(View.GONE);

        // Picture layout by example: pic1 empty hides both containers even if pic2 is set; pic1
        // "a.jpg" with pic2 empty shows the single large image; pic1 and pic2 both set show the
        // grid.
        if (TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            // Glide treats Integer.MIN_VALUE as original size, so the single image is decoded at
            // its own dimensions instead of the view's size.
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(((ImageView) helper.getView(R.id.iv_news_pic)));
            // Only the single image registers a child click here; the grid images in this adapter
            // register none.
            helper.addOnClickListener(R.id.iv_news_pic);
        } else {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            // The grid is filled before ll_pic2 and ll_pic3 are hidden, and those two containers
            // are hidden every time this branch runs.
            bindPicGrid(item, helper);
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
        }
    }

    /**
     * Fills pic1 to pic3 with 4-unit rounded corners. From convert this runs only when pic1 and
     * pic2 are both non-empty, so pic3 is the only one that can be missing there.
     */
    public void bindPicGrid(PostVo item, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic1)));
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the following images keep
            // their positions.
            helper.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic2()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic2)));

        } else {
            helper.getView(R.id.pic2).setVisibility(View.INVISIBLE);

        }
        if (!TextUtils.isEmpty(item.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic3()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic3)));
        } else {
            // Unlike the first two slots, an empty third slot is removed from layout with GONE.
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }
}
