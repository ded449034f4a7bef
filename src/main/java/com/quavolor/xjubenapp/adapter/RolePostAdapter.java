/*
 * Fills one role-post row from a RolePostInfo with the avatar, nickname, text, comment and like
 * counts and a filled or outline like icon, then registers four child views for click handling.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RolePostAdapter extends BaseQuickAdapter<RolePostInfo, BaseViewHolder> {

    protected RolePostAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RolePostInfo item) {
        // The avatar URL is the server base URL plus the post's photo path, and the default header
        // image shows while loading and if the load fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.photo));
        helper.setText(R.id.name, item.getRoleNickname());
        helper.setText(R.id.tv_content, item.getContent());
        // Counts become strings first because BaseViewHolder's setText also accepts an int, which
        // it would read as a string resource id.
        helper.setText(R.id.tv_comment, item.getCommentNumber() + "");
        helper.setText(R.id.tv_like, item.getLikeNumber() + "");
        if (item.isLike())
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_like_click);
        else
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_like);
        helper.addOnClickListener(R.id.like);
        helper.addOnClickListener(R.id.ll_user);
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.comment);
    }
}
