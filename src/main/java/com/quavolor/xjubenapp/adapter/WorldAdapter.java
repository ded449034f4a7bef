package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldAdapter extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {


    public WorldAdapter(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        g_2.t(mContext).w("https://www.app-server.example/" + item.getWorldPic()).L(new e_2(mContext), new RoundedCornersTransform(mContext)).C().H(R.drawable.bg_f7).D(R.drawable.bg_f7).m((ImageView)helper.getView(R.id.photo));
        // The world name always gets the "异世界" suffix, e.g. "Aria" shows as "Aria异世界".
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
        // tv_last_text is written only when there is last content. With empty content, it is left
        // as it was before this bind.
        if(!TextUtils.isEmpty(item.getLastContent())){
            helper.setText(R.id.tv_last_text,""+item.getLastContent());
        }

        helper.addOnClickListener(R.id.ll_name);
        helper.addOnClickListener(R.id.card);
        // rl_last registers for clicks even when no last content was written.
        helper.addOnClickListener(R.id.rl_last);
    }
}
