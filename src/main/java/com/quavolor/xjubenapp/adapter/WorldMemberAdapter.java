/*
 * Binds role members (WorldRoleInfo) to rows: avatar, role name, the owner's nickname and the role
 * introduction. When the nickname or introduction is null or empty, fixed fallback text is shown
 * instead.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public  class WorldMemberAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    private EmojiManager formatter;



    public WorldMemberAdapter(int layoutResId, List<WorldRoleInfo> data) {
        super(layoutResId, data);
        formatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldRoleInfo item) {
        // The avatar URL is BASE_URL plus the relative role photo path, and default_header1 shows
        // while loading and on failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));

        holder.setText(R.id.tv_nickname, item.getRoleName());
        // TextUtils.isEmpty is true for both null and "", so either case shows the fixed fallback
        // label instead of a blank field.
        if (TextUtils.isEmpty(item.getNickname())) {
            holder.setText(R.id.tv_author_name, "昵称");
        } else {
            holder.setText(R.id.tv_author_name, item.getNickname());
        }

        // A null or empty introduction likewise falls back to a fixed message, so the field never
        // stays blank.
        if (TextUtils.isEmpty(item.getRoleIntro())) {
            holder.setText(R.id.tv_intro, "暂无角色简介");
        } else {
            holder.setText(R.id.tv_intro,  item.getRoleIntro());
        }
    }
}
