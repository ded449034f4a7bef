/*
 * Binds each PostVo in a feed list to a card: avatar, author, emoji-converted body, comment and
 * like counts, relative time, an optional topic tag, zero, one or several pictures, a last-reply
 * preview and a video cover. BaseQuickAdapter calls convert once per visible row with a recycled
 * holder, so every optional section is set to VISIBLE or GONE on each bind rather than left over
 * from an earlier post. convert picks the picture layout and hands multi-picture posts to
 * bindPicViews. Taps on the like area, the card and the pictures are registered as child clicks,
 * so the host screen handles them through the adapter's child-click listener.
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

public class WorldNewsAdapter4 extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * Shared EmojiManager instance, fetched once in the constructor; its replaceWithEmoji output
     * is what the post body shows.
     */
    private EmojiManager textFormatter;
    public WorldNewsAdapter4(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
        textFormatter = EmojiManager.getInstance();
    }
    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        // Image paths are server-relative and are appended to BASE_URL. The default header image
        // shows while loading and replaces the avatar if the load fails.
        Glide
                .with(mContext)
                .load(BaseConstants.BASE_URL + item
                        .getPhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_news_title,textFormatter.replaceWithEmoji(item.getContent()));
        // The +"" turns each count into a String, so setText shows the digits rather than treating
        // the number as a string-resource id.
        helper.setText(R.id.tv_news_comment1,item.getCommentNumber()+"");
        helper.setText(R.id.tv_news_like1,item.getLikeNumber()+"");
        // Relative time text is built from the post's update time, not its creation time.
        helper.setText(R.id.tv_time, TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));

        // World name takes precedence over topic content. For example, worldName "A" with
        // topicContent "B" shows "A"; an empty worldName with "B" shows "B"; both empty hides
        // ll_topic.
        if(TextUtils.isEmpty(item.getWorldName()) && TextUtils.isEmpty(item.getTopicContent())){
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(item.getWorldName())){
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic,item.getWorldName());
        }else{
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic,item.getTopicContent());
        }


        // The layout depends only on pic1 and pic2. An empty pic1 hides both picture areas even if
        // pic2 or pic3 is set. pic1 without pic2 uses the single large image, and pic1 with pic2
        // switches to the grid filled by bindPicViews.
        if(TextUtils.isEmpty(item.getPic1())){
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(item.getPic2())){
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the single
            // picture is decoded at its own dimensions rather than the view's. CenterCrop runs
            // before the rounded-corner transform.
            Glide
                    .with(mContext)
                    .load(BaseConstants.BASE_URL + item
                            .getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(((ImageView) helper.getView(R.id.iv_news_pic)));
            helper.addOnClickListener(R.id.iv_news_pic);
        }else {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            bindPicViews(item,helper);
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);

        }

        // The reply preview shows the last-reply text as is, without the emoji conversion applied
        // to the body.
        if(TextUtils.isEmpty(item.getLastReply())){
            helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.part,item.getLastReply());
        }

        // Visibility is decided by videoPath, but the cover image is loaded from videoBg.
        if(TextUtils.isEmpty(item.getVideoPath())){
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(BaseConstants.BASE_URL + item
                            .getVideoBg())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView) helper.getView(R.id.iv_video_bg)));
        }

        // The like icon is set in both branches, so a recycled row never keeps another post's
        // liked state.
        if(item.isLikeFlag()){
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        }else {
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }
        // Like-area and card clicks are registered on every bind, whichever sections are visible.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.layout_card);
    }


    /**
     * Fills the three grid slots independently: each non-empty picN is loaded with center crop and
     * rounded corners and gets a child click, and each empty one is hidden. For example, pic1 and
     * pic2 set with pic3 empty shows two tiles and hides pic3.
     */
    public void bindPicViews(PostVo item,BaseViewHolder viewHolder){
        if (!TextUtils.isEmpty(item.getPic1())) {
            viewHolder.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(BaseConstants.BASE_URL + item
                            .getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView)viewHolder.getView(R.id.pic1)));
            viewHolder.addOnClickListener(R.id.pic1);
        } else {
            viewHolder.getView(R.id.pic1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            viewHolder.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(BaseConstants.BASE_URL + item
                            .getPic2())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView)viewHolder.getView(R.id.pic2)));
            viewHolder.addOnClickListener(R.id.pic2);
        } else {
            viewHolder.getView(R.id.pic2).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic3())) {
            viewHolder.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(BaseConstants.BASE_URL + item
                            .getPic3())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView)viewHolder.getView(R.id.pic3)));
            viewHolder.addOnClickListener(R.id.pic3);
        } else {
            viewHolder.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }
}
