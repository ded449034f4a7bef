package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a related world to a row: cover image and name.
 */
public class WorldRelateAdapter extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    public WorldRelateAdapter(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, WorldInfo item) {
        g_2
                .t(mContext)
                .w("https://www.storyapp.example/" + item
                        .getWorldPic())
                .L(new e_2(mContext), new RoundedCornersTransform(mContext))
                .C()
                .H(R.drawable.bg_f7)
                .D(R.drawable.bg_f7)
                .m(((ImageView) helper.getView(R.id.photo)));
        // The suffix is always appended. A null name shows as "null" followed by the suffix.
        helper.setText(R.id.tv_nickname,item.getWorldName()+"异世界");
    }

}
