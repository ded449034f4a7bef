/*
 * Formats one coin-log entry: its type label, creation time, signed amount, and the balance after
 * it.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.enums.CoinLogType;
import com.quavolor.xjubenapp.enums.NotifyType;
import com.quavolor.xjubenapp.model.WalletInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class MagicDetailAdapter extends BaseQuickAdapter<WalletInfo,BaseViewHolder> {

    public MagicDetailAdapter(int layoutResId, List<WalletInfo> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletInfo item) {

        // A new formatter is built on every bind. It prints year, month, day, hour and minute,
        // with Chinese date markers after the date fields.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String time = sf.format(item.getCreateTime());

        helper.setText(R.id.tv_type, CoinLogType.findLabel(item.getActionType()));
        helper.setText(R.id.tv_time,time);
        // Types 1, 4, 5 and 7, the NotifyType.Item10 code and the Join_World_In code are shown
        // with "+ "; every other type gets "- ". For example, type 4 with price 20 shows "+ 20".
        // The action type must be non-null, since the first comparisons unbox it.
        if (item.getActionType() == 1 || item.getActionType() == 4|| item.getActionType() == 5 || item.getActionType() == 7 || item.getActionType().equals(NotifyType.Item10.getCode())||item.getActionType().equals(CoinLogType.Join_World_In.getCode())) {
            helper.setText(R.id.tv_magic, "+ " + item.getPrice());
        }else {
            helper.setText(R.id.tv_magic, "- " + item.getPrice());
        }

        helper.setText(R.id.tv_total,"余额："+item.getTotalCoin()+"个");
    }
}
