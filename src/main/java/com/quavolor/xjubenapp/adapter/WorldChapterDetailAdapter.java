/*
 * Binds comments on a chapter (WorldChapterCommentInfo) to rows: avatar, nickname, emoji-rendered
 * comment text and reply and like counts. The showDelete field decides whether the delete control
 * appears. Like, comment, header, content and delete areas are registered as child clicks for the
 * host's listener.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldChapterCommentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public  class WorldChapterDetailAdapter extends BaseQuickAdapter<WorldChapterCommentInfo, BaseViewHolder> {

    private EmojiManager formatter = EmojiManager.getInstance();
    /**
     * Defaults to 0; convert shows the delete control only when this equals 1, and hides it for
     * any other value.
     */
    private int showDelete;

    protected WorldChapterDetailAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldChapterCommentInfo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));
        holder.setText(R.id.tv_news_nick_name, item.getNickname());
        // The raw content passes through the shared EmojiManager before display, so the text shown
        // is its converted form rather than the stored string.
        holder.setText(R.id.tv_comment_comment, formatter.replaceWithEmoji(item.getContent()));
        // Prefixing "" makes a String, so setText uses its text overload rather than treating the
        // count as a resource id.
        holder.setText(R.id.tv_news_comment1, "" + item.getReplyNumber());
        holder.setText(R.id.tv_news_like1, "" + item.getLikeNumber());
        // Both branches set visibility because row views are recycled; without the GONE branch, a
        // row reused from one that showed delete would keep showing it.
        if (showDelete == 1) {
            //显示
            holder.getView(R.id.del).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.del).setVisibility(View.GONE);
        }


        holder.addOnClickListener(R.id.ll_news_like);
        holder.addOnClickListener(R.id.ll_news_comment);
        holder.addOnClickListener(R.id.ll_header);
        holder.addOnClickListener(R.id.rl_comment_content);
        holder.addOnClickListener(R.id.del);
    }
}
