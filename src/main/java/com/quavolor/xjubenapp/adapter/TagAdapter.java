/*
 * Fills each list row's name view with the title of a TagJuBenInfo item. The layout and data list
 * come from the caller through the constructor.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.TagJuBenInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<TagJuBenInfo, BaseViewHolder> {


    public TagAdapter(int layoutResId, List<TagJuBenInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagJuBenInfo item) {
        // The row shows only the title; no clicks are registered here.
        helper.setText(R.id.name,item.getTitle());
    }
}
