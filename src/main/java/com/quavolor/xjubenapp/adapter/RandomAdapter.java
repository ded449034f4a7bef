/*
 * Shows each random event's title in a list row and registers both the whole row and its edit
 * control as child-click targets, so the host's item-child-click listener can tell the two taps
 * apart by view id.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RandomAdapter extends BaseQuickAdapter<RandomEventInfo, BaseViewHolder> {

    public RandomAdapter(int layoutResId, List<RandomEventInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RandomEventInfo item) {
        helper.setText(R.id.intro, item.getTitle());
        helper.addOnClickListener(R.id.item);
        helper.addOnClickListener(R.id.edit);
    }

}
