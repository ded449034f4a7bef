/*
 * Binds a raw Map per row: the "pic" entry is a relative image path loaded under BASE_URL with
 * center crop and rounded corners, and "start" and "end" are joined into a time-range label.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class VideoBgAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    public VideoBgAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.get("pic")).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView)helper.getView(R.id.img_bg));
        // For example, start "A" and end "B" give "A至B". A missing "start" or "end" key makes
        // toString throw NullPointerException.
        helper.setText(R.id.tv_content,item.get("start").toString()+"至"+item.get("end").toString());
    }
}
