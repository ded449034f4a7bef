/*
 * Binds a works card: the cover image with center crop and rounded corners, the works name, and a
 * summary line built from the chapter and word counts. The name area and the whole card are
 * registered for child clicks.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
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
        // The cover path is relative and gets BASE_URL. The default header serves as both the
        // placeholder and the error image.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorksname());
        // The summary joins the chapter count and the word count around fixed text. For example,
        // 12 and 3400 give "12篇戏文 · 共3400字".
        helper.setText(R.id.intro1,item.getChapterNumber()+"篇戏文 · 共"+item.getWordNumber()+"字");
        helper.addOnClickListener(R.id.ll_name);
        helper.addOnClickListener(R.id.card);
    }
}
