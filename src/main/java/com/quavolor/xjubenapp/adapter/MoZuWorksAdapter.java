package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import b.b.a.g_2;
import b.b.a.n.k.e.e_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersStripTransform;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds the name, picture and intro of each MoZuWorks. No click listeners are registered.
 */
public class MoZuWorksAdapter extends BaseQuickAdapter<MoZuWorks, BaseViewHolder> {

    public MoZuWorksAdapter(int layoutResId, List<MoZuWorks> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoZuWorks item) {
        helper.setText(R.id.name, item.getWorksName());

        // The picture path is appended to the base URL. Both transforms are passed in one call, in
        // this order.
        g_2.t(mContext)
                .w("https://www.appserver.example/" + item.getWorksPic())
                .L(new e_2(mContext),new RoundedCornersStripTransform(mContext))
                .C()
                .H(R.drawable.bg_f7)
                .D(R.drawable.bg_f7)
                .m((ImageView) helper.getView(R.id.photo));

        helper.setText(R.id.intro1, item.getWorksIntro());
    }
}
