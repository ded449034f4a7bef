package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldAllAdapter extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    private int viewType=1;
    private EmojiManager contentFormatter;
    /**
     * vType replaces the default viewType of 1. The emoji formatter is taken once from
     * EmojiManager.getInstance().
     */
    public WorldAllAdapter(int layoutResId, List<WorldInfo> data,int vType) {
        super(layoutResId, data);
        contentFormatter = EmojiManager.getInstance();
        viewType=vType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        // Binds the same picture, suffixed name and intro as WorldAdapter2.
        g_2.t(mContext).w("https://www.app-server.example/" + item.getWorldPic()).L(new e_2(mContext), new RoundedCornersTransform(mContext)).C().H(R.drawable.bg_f7).D(R.drawable.bg_f7).m((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
    }
}
