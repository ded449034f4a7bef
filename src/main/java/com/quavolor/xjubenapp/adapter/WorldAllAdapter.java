/*
 * Binds a world card with the picture, the name with a fixed suffix, and the introduction, the
 * same three fields as WorldAdapter2. The constructor also takes a view type and gets an
 * EmojiManager instance, which it stores in fields.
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

public class WorldAllAdapter extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    /**
     * The initial value 1 is always replaced, because the only constructor assigns vType to it.
     */
    private int viewType=1;
    private EmojiManager contentFormatter;
    public WorldAllAdapter(int layoutResId, List<WorldInfo> data,int vType) {
        super(layoutResId, data);
        contentFormatter = EmojiManager.getInstance();
        viewType=vType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        // The relative picture path gets BASE_URL, and bg_f7 covers loading and failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getWorldPic()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into((ImageView)helper.getView(R.id.photo));
        helper.setText(R.id.name,item.getWorldName()+"异世界");
        helper.setText(R.id.intro,item.getWorldIntroduce());
    }
}
