/*
 * Binds replies (WorldChapterReplyInfo) to rows: avatar, nickname, emoji-rendered reply text and
 * like count. When the item's flag is anything but 1, a quoted block shows the target's nickname
 * and content. The showDelete field controls the delete control, and five areas are registered as
 * child clicks for the host's listener.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldChapterReplyInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public  class WorldChapterReplyAdapter extends BaseQuickAdapter<WorldChapterReplyInfo, BaseViewHolder> {

    private EmojiManager formatter = EmojiManager.getInstance();

    /**
     * Defaults to 0; the delete control is shown only when this equals 1.
     */
    private int showDelete;

    protected WorldChapterReplyAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldChapterReplyInfo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));
        holder.setText(R.id.tv_news_nick_name, item.getNickname());
        holder.setText(R.id.tv_comment_comment, formatter.replaceWithEmoji(item.getContent()));
        holder.setText(R.id.tv_news_like1,""+item.getLikeCount());
        // A flag of 1 hides the quoted-reply block. Any other value shows the block, hides
        // ll_title and fills R.id.part with the reply target's text.
        if (item.getFlag() == 1) {
            holder.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_title).setVisibility(View.GONE);
            holder.getView(R.id.part).setVisibility(View.VISIBLE);
            // Example: nicknameTo "Ann" and contentTo "hi" give "@Ann  hi", with two spaces; emoji
            // conversion then runs over the whole combined string.
            holder.setText(R.id.part, formatter.replaceWithEmoji("@" + item.getNicknameTo() + "  " + item.getContentTo()));
        }


        // Set in both branches because rows are recycled and must not inherit the previous item's
        // delete visibility.
        if (showDelete == 1) {
            //显示
            holder.getView(R.id.del).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.del).setVisibility(View.GONE);
        }


        // Each id becomes a child-click target; the host's item-child-click listener branches on
        // the view id.
        holder.addOnClickListener(R.id.ll_news_like);
        holder.addOnClickListener(R.id.ll_comment);
        holder.addOnClickListener(R.id.ll_header);
        holder.addOnClickListener(R.id.ll_news_comment);
        holder.addOnClickListener(R.id.del);


    }
}
