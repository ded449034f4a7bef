/*
 * Shows each TopicInfo as one row whose name view holds the topic content with a leading "#".
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {


    public TopicAdapter(int layoutResId, List<TopicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo item) {
        // For example, content "abc" is shown as "#abc". A null content yields "#null" through
        // string concatenation.
        helper.setText(R.id.name,"#"+item.getContent());
    }
}
