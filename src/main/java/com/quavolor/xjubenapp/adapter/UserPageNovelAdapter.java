/*
 * Shows one line per NewsInfo in tv_content: the title when it is non-empty, else the raw content.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.NewsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserPageNovelAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    protected UserPageNovelAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {

        // Unlike UserPageNormalAdapter, neither branch applies emoji replacement.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content, item.getTitle());
        }else{
            helper.setText(R.id.tv_content,item.getContent());
        }
    }
}
