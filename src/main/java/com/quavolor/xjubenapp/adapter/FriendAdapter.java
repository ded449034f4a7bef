/*
 * Binds each FriendInfo to a row built from the layout passed in, showing the friend's avatar and
 * nickname.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FriendInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {

    public FriendAdapter(int layoutResId, List<FriendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfo item) {
        // The avatar URL is the server base URL plus the item's photo path; the default header
        // image shows while loading and when the load fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_nickname, item.getNickname());
    }

}
