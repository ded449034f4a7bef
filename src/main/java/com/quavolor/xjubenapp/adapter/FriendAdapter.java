package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;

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
        // The photo path is appended to a fixed host prefix, so it must be relative; a null path
        // becomes the text "null".
        g_2.t(mContext).w("https://www.story-host.example/" + item.getPhoto()).C().H(R.mipmap.default_header1).D(R.mipmap.default_header1).m((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_nickname, item.getNickname());
    }

}
