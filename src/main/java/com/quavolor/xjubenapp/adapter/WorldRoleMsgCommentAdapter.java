/*
 * Binds WorldRoleMsgCommentInfo comments into rows with an avatar, nickname, emoji-formatted text
 * and a like count. The mode field decides whether the delete button shows, and the item flag
 * decides whether the row also shows the comment it replies to. Clicks on the like, comment and
 * header areas are handed to the host's item-child-click listener.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldRoleMsgCommentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldRoleMsgCommentAdapter extends BaseQuickAdapter<WorldRoleMsgCommentInfo, BaseViewHolder> {

    /**
     * Private and set only here, so every row is bound with mode 0.
     */
    private int mode = 0;//为1时显示删除按钮
    private EmojiManager contentFormatter;

    public WorldRoleMsgCommentAdapter(int layoutResId, @Nullable List<WorldRoleMsgCommentInfo> data) {
        super(layoutResId, data);
        contentFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorldRoleMsgCommentInfo m) {
        //加载图片
        Glide.with(mContext).load(BaseConstants.BASE_URL + m.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) baseViewHolder.getView(R.id.img_user_photo)));
        baseViewHolder.setText(R.id.tv_news_nick_name, m.getNickname());

        baseViewHolder.setText(R.id.tv_comment_comment, contentFormatter.replaceWithEmoji(m.getContent()));
        // Appending "" turns the count into text, so setText takes it as a string rather than as a
        // string resource id.
        baseViewHolder.setText(R.id.tv_news_like1, m.getLikeNumber() + "");
        if (mode == 1) {
            baseViewHolder.getView(R.id.del).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.del).setVisibility(View.GONE);
        }
        // Flag 1 hides the reply block. Flag 2 shows it, hides ll_title and fills part with the
        // quoted comment. Any other flag leaves these views as the recycled row had them.
        if (m.getFlag() == 1) {
            baseViewHolder.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        } else if (m.getFlag() == 2) {
            baseViewHolder.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.ll_title).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.part).setVisibility(View.VISIBLE);
            // The quote is "@" plus the other nickname, two spaces and the other content; for
            // example, nickname "A" with content "hi" gives "@A  hi" before emoji replacement.
            baseViewHolder.setText(R.id.part, contentFormatter.replaceWithEmoji("@" + m.getNicknameTo() + "  " + m.getContentTo()));
        }
        baseViewHolder.addOnClickListener(R.id.ll_news_like);
        baseViewHolder.addOnClickListener(R.id.ll_news_comment);
        baseViewHolder.addOnClickListener(R.id.ll_header);
    }
}
