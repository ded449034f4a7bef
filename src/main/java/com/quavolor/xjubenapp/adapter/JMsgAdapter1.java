/*
 * Renders CityCosMsg items as numbered lines: the content, a 1-based row number, and the role
 * nickname followed by a colon.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JMsgAdapter1 extends BaseQuickAdapter<CityCosMsg, BaseViewHolder> {

    protected JMsgAdapter1() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCosMsg item) {
        helper.setText(R.id.tv_content, "" + item.getContent());
        // Numbering follows the adapter position, so the third row shows 3.
        helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.getRoleNickname() + ":");
    }
}
