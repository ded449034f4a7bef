/*
 * Lists MsgContentVo lines as numbered script lines: the content, a 1-based number taken from the
 * row's adapter position, and a speaker label chosen by the item's flag.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MsgContentVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JMsgAdapter extends BaseQuickAdapter<MsgContentVo, BaseViewHolder> {

    public JMsgAdapter(int layoutResId, List<MsgContentVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContentVo item) {
        helper.setText(R.id.tv_content, "" + item.getContent());
        // The number is the adapter position plus one, so the first row shows "1" and the tenth
        // shows "10".
        helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1));
        // Flag 1 shows the item's name and flag 3 a fixed narrator label; other flags clear
        // tv_name.
        if (item.getFlag() == 1) {
            helper.setText(R.id.tv_name, item.getName() + ":");
        } else if (item.getFlag() == 3) {
            helper.setText(R.id.tv_name, "旁白:");
        } else {
            helper.setText(R.id.tv_name, "");
        }
    }
}
