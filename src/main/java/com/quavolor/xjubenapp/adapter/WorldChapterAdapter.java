/*
 * Binds chapter posts (WorldChapterInfo) to rows showing the author's avatar, nickname, title,
 * content and comment and like counts. Five areas of each row are registered as child clicks, so
 * the host's item-child-click listener tells them apart by view id and row position.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldChapterInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public  class WorldChapterAdapter extends BaseQuickAdapter<WorldChapterInfo, BaseViewHolder> {


    /**
     * Protected, so only subclasses or same-package code can create it; layout id 0 is passed to
     * the base adapter.
     */
    protected WorldChapterAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldChapterInfo item) {
        // The avatar URL is BASE_URL plus the relative photo path, and default_header1 covers both
        // loading and failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));
        holder.setText(R.id.tv_news_nick_name, item.getNickname());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_title, item.getTitle());
        // Appending "" turns the int count into a String, so setText takes the text overload
        // instead of reading the number as a string resource id.
        holder.setText(R.id.tv_news_comment1, item.getCommentNumber() + "");
        holder.setText(R.id.tv_news_like1, item.getLikeNumber() + "");

        // Each id below becomes a child-click target; the host's listener branches on the clicked
        // view's id.
        holder.addOnClickListener(R.id.ll_news_like);
        holder.addOnClickListener(R.id.ll_news_comment);
        holder.addOnClickListener(R.id.ll_header);
        holder.addOnClickListener(R.id.ll_content);
        holder.addOnClickListener(R.id.del);
    }
}
