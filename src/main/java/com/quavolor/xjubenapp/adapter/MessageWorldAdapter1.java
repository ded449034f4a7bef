/*
 * Fills the same world message row as MessageWorldAdapter, but always for the joined state. It
 * shows the role's nickname and avatar and the world's name and picture. It then hides both
 * buttons and the result label and sets the tip text to "已加入". No child clicks are registered
 * here, so this adapter gives the row's parts no click handling of their own.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MessageWorldVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageWorldAdapter1 extends BaseQuickAdapter<MessageWorldVo, BaseViewHolder> {

    public MessageWorldAdapter1(int layoutResId, List<MessageWorldVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageWorldVo item) {
        helper.setText(R.id.tv_news_nick_name, item.getRoleNickname());
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_news_title, item.getWorldName());
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL + item.getWorldPhoto())
                .crossFade()
                .placeholder(R.mipmap.img_bg)
                .error(R.mipmap.img_bg)
                .into((ImageView) helper.getView(R.id.iv_news_pic));

        // These are set on every bind rather than left to the layout, so each recycled row ends
        // with the same hidden state.
        helper.getView(R.id.btn_confirm).setVisibility(View.GONE);
        helper.getView(R.id.btn_ignore).setVisibility(View.GONE);
        helper.getView(R.id.tv_result).setVisibility(View.GONE);
        helper.setText(R.id.tv_tip, "已加入");
    }
}
