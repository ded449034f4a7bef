/*
 * Fills a role row with nickname and avatar plus an intro and an author credit, putting fixed text
 * in place of either one when it is missing.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.NewsRoleVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RoleSelectMoreAdapter extends BaseQuickAdapter<NewsRoleVo, BaseViewHolder> {

    protected RoleSelectMoreAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsRoleVo item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        // An empty or null intro shows a fixed placeholder text rather than leaving the tag blank.
        if (!TextUtils.isEmpty(item.getIntro())) {
            helper.setText(R.id.tag1, item.getIntro());
        } else {
            helper.setText(R.id.tag1, "暂无角色简介");
        }
        if (!TextUtils.isEmpty(item.getAuthorName())) {
            helper.setText(R.id.by_name, "设定by: " + item.getAuthorName());
        } else {
            // The credit is cleared to an empty string rather than skipped, so a recycled row does
            // not show the previous role's author.
            helper.setText(R.id.by_name, "");
        }
    }
}
