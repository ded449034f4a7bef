package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersStripTransform;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a chapter's optional picture and its text.
 */
public class StoryAdapter extends BaseQuickAdapter<ChapterInfo, BaseViewHolder> {
    public StoryAdapter(int layoutResId, List<ChapterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterInfo item) {
        if (!TextUtils.isEmpty(item.getStoryPic())) {
            // Set visible again because a recycled row may have hidden it.
            helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            g_2.t(mContext).w("https://www.app-server.example/" + item.getStoryPic())
                    .L(new e_2(mContext), new RoundedCornersStripTransform(mContext)).C().H(R.drawable.bg_f7).D(R.drawable.bg_f7)
                    .m((ImageView) helper.getView(R.id.iv_pic));
        } else
            helper.getView(R.id.iv_pic).setVisibility(View.GONE);
        // Fall back to the locally stored text when the chapter carries no content
        if (TextUtils.isEmpty(item.getContent())) {
            // The text comes from the chapter content first, then from text stored under the
            // chapter's cid, then from a fixed placeholder. The stored text is read twice.
            if (TextUtils.isEmpty(WenziPrefs.getWenziString(item.getCid())))
                helper.setText(R.id.tv_content, "暂无正文");
            else
                helper.setText(R.id.tv_content, WenziPrefs.getWenziString(item.getCid()));
        } else
            helper.setText(R.id.tv_content, item.getContent());

    }
}
