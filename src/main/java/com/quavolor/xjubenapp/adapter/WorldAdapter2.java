/*
 * Binds a world card with the picture under BASE_URL using center crop and rounded corners, the
 * name with a fixed suffix, and the introduction. It has the same fields as WorldAdapter but no
 * last-content line and no click registrations.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldAdapter2 extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {


    public WorldAdapter2(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        // bg_f7 is shown while the image loads and when it fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getWorldPic()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
    }
}
