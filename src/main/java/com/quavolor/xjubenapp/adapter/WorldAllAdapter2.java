/*
 * Binds WorldInfo rows exactly as the other world-list adapter does, with a cover picture, name
 * and introduction. It also exposes one tappable area per row, R.id.ll_audit, to the host screen.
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

public class WorldAllAdapter2 extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    public WorldAllAdapter2(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldInfo item) {
        // The URL is BASE_URL plus the relative picture path, center-cropped then rounded, with
        // bg_f7 both as placeholder and as error image.
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+item.getWorldPic())
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into(((ImageView) holder.getView(R.id.photo)));
        holder.setText(R.id.name, item.getWorldName() + "异世界");
        holder.setText(R.id.intro, item.getWorldIntroduce());
        // Registering ll_audit as a child-click target sends taps on it to the adapter's
        // item-child-click listener with this row's position, separate from a whole-row click.
        holder.addOnClickListener(R.id.ll_audit);
    }
}
