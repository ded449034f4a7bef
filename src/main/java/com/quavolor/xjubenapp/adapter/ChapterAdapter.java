/*
 * Fills each chapter row with its update time, a character count and a text preview, preferring
 * text saved in WenziPrefs under the chapter's cid over the chapter's own content. Two child views
 * are registered for BaseQuickAdapter's child-click callback.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterAdapter extends BaseQuickAdapter<ChapterInfo, BaseViewHolder> {

    public ChapterAdapter(int viewResId, List<ChapterInfo> data) {
        super(viewResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChapterInfo data) {
        holder.setText(R.id.tv_file_date, "更新于 " + new SimpleDateFormat("MM月dd日 HH:mm").format(data.getUpdateTime()));

        String content = "";
        // A null or empty saved string falls back to getContent().
        if (TextUtils.isEmpty(WenziPrefs.getWenziString(data.getCid()))) {
            content = data.getContent();
        } else {
            content = WenziPrefs.getWenziString(data.getCid());
        }
        if (content != null) {
            holder.setText(R.id.tv_file_number, "" + content.length());
        }
        if (!TextUtils.isEmpty(content)) {
            // ASCII and full-width spaces are stripped only from the preview, so the count at
            // tv_file_number still includes them: "a b" shows as "ab" with a count of 3.
            holder.setText(R.id.tv_file_name, content.replace(" ", "").replace("　", ""));
        } else {
            holder.setText(R.id.tv_file_name, "暂无正文");
        }
        holder.addOnClickListener(R.id.ll_chapter_item);
        holder.addOnClickListener(R.id.ll_func);
    }
}
