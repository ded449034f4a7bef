/*
 * Binds each FansInfo's own nickname and photo into a row via BaseQuickAdapter. The avatar loads
 * with Glide from BASE_URL joined to the photo path, showing default_header1 while loading and
 * when loading fails.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansPickAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    public FansPickAdapter(int viewResId, List<FansInfo> data) {
        super(viewResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FansInfo data) {
        holder.setText(R.id.tv_nickname, data.getNickname());
        // Unlike FansAdapter, this adapter never reads the To fields.
        Glide.with(mContext).load(BaseConstants.BASE_URL + data.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) holder.getView(R.id.img_user_photo));
    }
}
