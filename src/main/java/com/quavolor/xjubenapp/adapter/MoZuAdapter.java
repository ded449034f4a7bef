/*
 * Fills one row per MoZu item with its update time, the length of its intro and its title. It also
 * registers child clicks on the chapter item and on the function area.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MoZu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class MoZuAdapter extends BaseQuickAdapter<MoZu, BaseViewHolder> {

    public MoZuAdapter(int layoutResId, List<MoZu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoZu item) {
        // A new formatter is built on each bind and uses the default locale and time zone. The
        // pattern gives month, day, hour and minute, for example "更新于 03月07日 14:05".
        helper.setText(R.id.tv_file_date, "更新于 " + new SimpleDateFormat("MM月dd日 HH:mm").format(item.getUpdateTime()));
        // The count is the intro's length in chars, so a 120-character intro shows "120字". A null
        // intro throws here.
        helper.setText(R.id.tv_file_number, item.getIntro().length() + "字");
        helper.setText(R.id.tv_file_name, item.getTitle());
        helper.addOnClickListener(R.id.ll_chapter_item);
        helper.addOnClickListener(R.id.ll_func);
    }
}
