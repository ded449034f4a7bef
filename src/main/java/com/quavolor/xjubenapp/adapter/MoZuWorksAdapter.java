/*
 * Fills one row per MoZuWorks item with its name, its intro and a cover picture loaded from
 * BASE_URL plus the picture path.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersStripTransform;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoZuWorksAdapter extends BaseQuickAdapter<MoZuWorks, BaseViewHolder> {

    public MoZuWorksAdapter(int layoutResId, List<MoZuWorks> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoZuWorks item) {
        helper.setText(R.id.name, item.getWorksName());

        Glide.with(mContext)
                .load(BaseConstants.BASE_URL + item.getWorksPic())
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersStripTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into((ImageView) helper.getView(R.id.photo));

        helper.setText(R.id.intro1, item.getWorksIntro());
    }
}
