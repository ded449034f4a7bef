/*
 * Shows one line per NewsInfo in tv_content. A non-empty title wins as is; otherwise the content
 * is shown after emoji replacement.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.NewsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserPageNormalAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    private EmojiManager contentFormatter = EmojiManager.getInstance();

    protected UserPageNormalAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        // Only the content branch goes through replaceWithEmoji; a title is shown unchanged.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content, item.getTitle());
        } else {
            helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji(item.getContent()));
        }
    }
}
