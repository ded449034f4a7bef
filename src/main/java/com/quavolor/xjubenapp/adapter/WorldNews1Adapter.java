/*
 * Binds world feed posts (WorldNewsInfo) to rows: avatar, nickname, emoji-rendered text, comment
 * and like counts, a like icon, an optional topic line and up to three pictures. convert chooses
 * the picture layout from which picture paths are empty, and hands multi-picture posts to
 * bindPictures. Picture, like, comment, user and title taps are registered as child clicks for the
 * host's listener.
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
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public  class WorldNews1Adapter extends BaseQuickAdapter<WorldNewsInfo, BaseViewHolder> {

    private EmojiManager formatter = EmojiManager.getInstance();

    protected WorldNews1Adapter() {
        super(0);
    }

    /**
     * Fills the three picture slots of the multi-picture layout. Each slot with a non-empty path
     * is made visible, loaded from BASE_URL plus that path and made clickable. An empty pic1 or
     * pic2 slot becomes INVISIBLE, so it keeps its space, while an empty pic3 becomes GONE and its
     * space collapses.
     */
    public void bindPictures(WorldNewsInfo model, BaseViewHolder holder) {
        if (!TextUtils.isEmpty(model.getPic1())) {
            holder.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + model.getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView) holder.getView(R.id.pic1)));
            holder.addOnClickListener(R.id.pic1);
        } else {
            holder.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(model.getPic2())) {
            holder.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + model.getPic2())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView) holder.getView(R.id.pic2)));
            holder.addOnClickListener(R.id.pic2);
        } else {
            holder.getView(R.id.pic2).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(model.getPic3())) {
            holder.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + model.getPic3())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(((ImageView) holder.getView(R.id.pic3)));
            holder.addOnClickListener(R.id.pic3);
        } else {
            holder.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, WorldNewsInfo item) {

        // Forced visible on every bind, so a recycled row always shows the avatar view.
        holder.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));


        holder.setText(R.id.tv_name, item.getNickname());
        // The post text is passed through EmojiManager before display.
        holder.setText(R.id.tv_news_title, formatter.replaceWithEmoji(item.getContent()));
        // The counts are turned into Strings so setText uses its text overload rather than the
        // resource-id one.
        holder.setText(R.id.tv_news_comment1, "" + item.getCommentNumber());
        holder.setText(R.id.tv_news_like1, item.getLikeNumber() + "" );
        // The like icon is chosen on every bind, so recycled rows never keep the previous post's
        // state.
        if (item.isLike()) {
            //已经点赞
            ((ImageView)holder.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        } else {
            ((ImageView)holder.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }
        // A null or empty topic hides the whole topic row; otherwise the row is shown with the
        // topic text.
        if (TextUtils.isEmpty(item.getTopicContent())) {
            holder.getView(R.id.ll_topic).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_topic, item.getTopicContent());
        }

        // Only the first two paths pick the layout. No pic1 hides both picture areas. pic1 without
        // pic2 uses the single large image, so a pic3 would then be ignored. pic1 and pic2 both
        // set use the slot row, with pic3 filled only if present.
        if (TextUtils.isEmpty(item.getPic1())) {
            //没有图片
            holder.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            holder.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getPic2())) {
                //只有一张图
                holder.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                // The single picture is loaded at its full size into iv_news_pic, center-cropped
                // and rounded, with img_bg as placeholder and error image.
                Glide.with(mContext)
                        .load(BaseConstants.BASE_URL + item.getPic1())
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                        .crossFade()
                        .placeholder(R.mipmap.img_bg)
                        .error(R.mipmap.img_bg)
                        // original image size
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(((ImageView) holder.getView(R.id.iv_news_pic)));
                holder.addOnClickListener(R.id.iv_news_pic);
            } else {
                holder.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                holder.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
                // bindPictures must run only after ll_comment_detail_img has been made visible,
                // since it sets the visibility of the slots inside it.
                bindPictures(item, holder);

                // ll_pic2 and ll_pic3 are hidden whenever two or more pictures exist.
                holder.getView(R.id.ll_pic2).setVisibility(View.GONE);
                holder.getView(R.id.ll_pic3).setVisibility(View.GONE);

            }
        }

        // These ids become child-click targets; the host's item-child-click listener branches on
        // the view id, together with any picture ids registered above.
        holder.addOnClickListener(R.id.ll_news_like);
        holder.addOnClickListener(R.id.ll_news_comment);
        holder.addOnClickListener(R.id.ll_user);
        holder.addOnClickListener(R.id.tv_news_title);
    }
}
