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
 * Same card binding as WorldAllAdapter1, plus a child click on ll_audit that goes to the adapter's
 * item-child click listener.
 */
public class WorldAllAdapter2 extends BaseQuickAdapter<WorldInfo, BaseViewHolder> {

    public WorldAllAdapter2(int layoutResId, List<WorldInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldInfo item) {
        g_2.t(mContext)
                .w("https://www.storyapp.example/"+item.getWorldPic())
                .L(new e_2(mContext),new RoundedCornersTransform(mContext))
                .C()
                .H(R.drawable.bg_f7)
                .D(R.drawable.bg_f7)
                .m(((ImageView) holder.getView(R.id.photo)));
        // The suffix is appended even when the name is null, so the row would start with "null".
        holder.setText(R.id.name, item.getWorldName() + "异世界");
        holder.setText(R.id.intro, item.getWorldIntroduce());
        holder.addOnClickListener(R.id.ll_audit);
    }
}
