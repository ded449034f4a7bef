/*
 * Binds each AITalkInfo row by showing its question text, then registers the whole row and its
 * function area as child-click targets, so taps on either reach the adapter's item-child click
 * listener.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.AITalkInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AITalkAdapter extends BaseQuickAdapter<AITalkInfo, BaseViewHolder> {
    public AITalkAdapter( int layoutResId, List<AITalkInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AITalkInfo item) {



        helper.setText(R.id.tv_question,item.getQuestion());
        helper.addOnClickListener(R.id.rl_item);
        helper.addOnClickListener(R.id.ll_func);
    }
}
