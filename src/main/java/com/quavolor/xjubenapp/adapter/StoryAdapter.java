/*
 * Binds a chapter row: a story picture when one is set, and chapter text taken from the item, else
 * from WenziPrefs by the chapter's cid, else a fixed placeholder.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersStripTransform;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryAdapter extends BaseQuickAdapter<ChapterInfo, BaseViewHolder> {
    public StoryAdapter(int layoutResId, List<ChapterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterInfo item) {
        if (!TextUtils.isEmpty(item.getStoryPic())) {
            helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            // The picture is center-cropped, then given the strip-style rounded corners; with no
            // picture path the view is GONE and takes no space.
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getStoryPic())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersStripTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else
            helper.getView(R.id.iv_pic).setVisibility(View.GONE);
        // Fall back to the locally stored text when the chapter carries no content
        if (TextUtils.isEmpty(item.getContent())) {
            // The stored text is looked up by cid twice, once to test it and once to show it; when
            // it is empty too, the row shows a fixed placeholder.
            if (TextUtils.isEmpty(WenziPrefs.getWenziString(item.getCid())))
                helper.setText(R.id.tv_content, "暂无正文");
            else
                helper.setText(R.id.tv_content, WenziPrefs.getWenziString(item.getCid()));
        } else
            helper.setText(R.id.tv_content, item.getContent());

    }
}
