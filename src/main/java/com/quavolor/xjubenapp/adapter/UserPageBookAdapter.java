/*
 * Lists a user's works by showing each BookCityInfo's works name in tv_content. Its protected
 * constructor passes 0 as the layout id.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.BookCityInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserPageBookAdapter extends BaseQuickAdapter<BookCityInfo, BaseViewHolder> {

    protected UserPageBookAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityInfo item) {
        helper.setText(R.id.tv_content, item.getWorksname());
    }
}
