/*
 * Shows each tag string as the text of one row, with layout id 0 passed to the base adapter.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RoleTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected RoleTagAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
