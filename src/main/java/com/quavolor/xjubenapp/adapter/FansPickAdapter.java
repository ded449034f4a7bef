package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Fan picker rows; they always show the user's own nickname and photo, never the To fields.
 */
public class FansPickAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    public FansPickAdapter(int viewResId, List<FansInfo> data) {
        super(viewResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FansInfo data) {
        holder.setText(R.id.tv_nickname, data.getNickname());
        // The photo path is appended to the fixed server base.
        g_2.t(mContext).w("https://www.storyapp.example/" + data.getPhoto()).C().H(R.mipmap.default_header1).D(R.mipmap.default_header1).m((ImageView) holder.getView(R.id.img_user_photo));
    }
}
