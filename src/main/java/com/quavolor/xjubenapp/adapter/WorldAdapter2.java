package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Same picture, name and intro binding as WorldAdapter, without the last-content text and without
 * child click targets.
 */
public class WorldAdapter2 extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {


    public WorldAdapter2(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        g_2.t(mContext).w("https://www.app-server.example/" + item.getWorldPic()).L(new e_2(mContext), new RoundedCornersTransform(mContext)).C().H(R.drawable.bg_f7).D(R.drawable.bg_f7).m((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
    }
}
