/*
 * Fills rows for world messages through BaseQuickAdapter. Each MessageWorldVo gets the role's
 * nickname and avatar, the world's name and picture, and an area of buttons or a result label that
 * depends on its state. Clicks on the header and on both buttons are registered as child clicks,
 * so the screen that owns the adapter handles them through BaseQuickAdapter's child click
 * callback.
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

public class MessageWorldAdapter extends BaseQuickAdapter<MessageWorldVo, BaseViewHolder> {

    public MessageWorldAdapter(int layoutResId, List<MessageWorldVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageWorldVo item) {
        helper.setText(R.id.tv_news_nick_name, item.getRoleNickname());
        // BaseQuickAdapter provides mContext. Both image paths are appended to BASE_URL, with a
        // placeholder shown while loading and on failure.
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

        // State 3 is the pending choice: it shows the confirm button, labelled "通过", and the
        // ignore button, with no result text.
        if (item.getState() == 3) {
            helper.setText(R.id.btn_confirm, "通过");
            helper.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_ignore).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_result).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.btn_confirm).setVisibility(View.GONE);
            helper.getView(R.id.btn_ignore).setVisibility(View.GONE);
            helper.getView(R.id.tv_result).setVisibility(View.VISIBLE);
            // Every other state shows only a result. State 4 gives "已忽略", and any other value, for
            // example 5, falls through to "已同意".
            if (item.getState() == 4) {
                helper.setText(R.id.tv_result, "已忽略");
            } else {
                helper.setText(R.id.tv_result, "已同意");
            }
        }

        // These are registered on every bind whatever the state, so the buttons keep their
        // listeners even while hidden.
        helper.addOnClickListener(R.id.header);
        helper.addOnClickListener(R.id.btn_confirm);
        helper.addOnClickListener(R.id.btn_ignore);
    }
}
