/*
 * Binds each WorldInfo row to its view: a cover picture fetched over the network into R.id.photo,
 * plus the world's name and introduction. The base adapter inflates the layout id given to the
 * constructor and calls convert for every row it binds, recycled rows included.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldAllAdapter1 extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    private int viewType = 1;

    private EmojiManager formatter;

    public WorldAllAdapter1(int layoutResId, List<WorldInfo> data,int viewType) {
        super(layoutResId, data);
        formatter=EmojiManager.getInstance();
        this.viewType=viewType;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldInfo item) {
        // The URL is BASE_URL followed by the item's relative picture path; the bitmap is
        // center-cropped before it is rounded, and bg_f7 shows both while loading and when the
        // load fails.
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+item.getWorldPic())
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into(((ImageView) holder.getView(R.id.photo)));
        // A fixed suffix is appended to the name; a null name would still render, as the text
        // "null" followed by the suffix.
        holder.setText(R.id.name, item.getWorldName() + "异世界");
        holder.setText(R.id.intro, item.getWorldIntroduce());
    }
}
