package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorksAdapter extends BaseQuickAdapter<WorksInfo, BaseViewHolder> {


    public WorksAdapter(int layoutResId, List<WorksInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksInfo item) {
        g_2.t(mContext).w("https://www.app-server.example/" + item.getPic()).L(new e_2(mContext), new RoundedCornersTransform(mContext)).C().H(R.mipmap.default_header1).D(R.mipmap.default_header1).m((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorksname());
        // Example: 12 chapters and 3400 words give "12篇戏文 · 共3400字".
        helper.setText(R.id.intro1,item.getChapterNumber()+"篇戏文 · 共"+item.getWordNumber()+"字");
        // Both the name area and the card register as child click targets.
        helper.addOnClickListener(R.id.ll_name);
        helper.addOnClickListener(R.id.card);
    }
}
