/*
 * Binds a world card: the picture under BASE_URL with center crop and rounded corners, the name
 * with a fixed suffix, the introduction, and a last-content line. Three areas are registered for
 * child clicks: the name, the card and the last-content row.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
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

public class WorldAdapter extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {


    public WorldAdapter(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getWorldPic()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView)helper.getView(R.id.photo));
        // The fixed suffix is appended to every name. A null name gives "null" followed by the
        // suffix.
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
        // tv_last_text shows the last content when there is some. With empty content, it is
        // cleared.
        if(!TextUtils.isEmpty(item.getLastContent())){
            helper.setText(R.id.tv_last_text,""+item.getLastContent());
        }else{
            // Clearing the text is needed because rows are reused. Without it, an item with no
            // last content would show the previous item's text.
            helper.setText(R.id.tv_last_text,"");
        }

        helper.addOnClickListener(R.id.ll_name);
        helper.addOnClickListener(R.id.card);
        // rl_last is registered whether or not there is last content.
        helper.addOnClickListener(R.id.rl_last);
    }
}
