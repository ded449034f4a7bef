package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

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
        g_2.t(mContext).w("https://www.app-server.example/" + item.get("pic")).L(new e_2(mContext), new RoundedCornersTransform(mContext)).C().H(R.drawable.bg_f7).D(R.drawable.bg_f7).m((ImageView)helper.getView(R.id.img_bg));
        // Each map needs "start" and "end" entries, since toString() on a missing one throws
        // NullPointerException. Example: start "08:00" and end "09:00" give "08:00至09:00".
        helper.setText(R.id.tv_content,item.get("start").toString()+"至"+item.get("end").toString());
    }
}
