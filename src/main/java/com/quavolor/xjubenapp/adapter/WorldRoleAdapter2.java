/*
 * Binds each WorldRoleInfo to a row showing the role avatar, name and sign; no child clicks are
 * registered.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldRoleAdapter2 extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    private EmojiManager textFormatter;
    public WorldRoleAdapter2(int layoutResId, List<WorldRoleInfo> data) {
        super(layoutResId, data);
        textFormatter = EmojiManager.getInstance();
    }
    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {
        Glide
                .with(mContext)
                .load(BaseConstants.BASE_URL + item
                        .getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        helper.setText(R.id.name,item.getRoleName());
        // A null or empty roleSign falls back to a fixed placeholder text, so tv_sign never shows
        // blank or leftover text from a recycled row.
        helper.setText(R.id.tv_sign, TextUtils.isEmpty(item.getRoleSign())?"没有留下任何资料":item.getRoleSign());
    }
}
