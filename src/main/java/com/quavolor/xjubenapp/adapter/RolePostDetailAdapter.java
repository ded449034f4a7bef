/*
 * Fills a reply row under a role post with the avatar, role nickname, text and like count, plus a
 * quoted line naming the target when the reply answers another reply, then registers four child
 * views for click handling.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.RolePostReplyInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a reply under a role post. Mode 1 shows the delete view; any other mode hides it.
 */
public class RolePostDetailAdapter extends BaseQuickAdapter<RolePostReplyInfo, BaseViewHolder> {

    /**
     * Assigned only by the constructor and read in convert for every row.
     */
    private int mode = 0;

    public RolePostDetailAdapter(int layoutResId, List<RolePostReplyInfo> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RolePostReplyInfo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_news_nick_name, item.getRoleNickname());
        helper.setText(R.id.tv_comment_comment, item.getContent());
        // The count is turned into a string because an int argument would be read as a string
        // resource id.
        helper.setText(R.id.tv_news_like1, item.getLikeCount() + "");
        // Any flag other than 1 shows the quote block, built as "@", the target's role nickname,
        // two spaces and the target's content; flag 1 hides the whole block. A null target field
        // appears as the text null.
        if (item.getFlag() != 1) {
            helper.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
            helper.getView(R.id.part).setVisibility(View.VISIBLE);
            helper.setText(R.id.part, "@" + item.getRoleNicknameTo() + "  " + item.getContentTo());
        } else
            helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        if (mode == 1)
            helper.getView(R.id.del).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.del).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.ll_news_comment);
        // The delete view gets a click listener on every row, though it shows only in mode 1.
        helper.addOnClickListener(R.id.del);
    }


}
