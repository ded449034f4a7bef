/*
 * Binds WorldNewsRoleVo items into topic rows showing the title, message count, role nickname,
 * world name, a background picture, a one-line content preview and a capped unread badge.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JuBenWater1Adapter extends BaseQuickAdapter<WorldNewsRoleVo, BaseViewHolder> {
    private EmojiManager textFormatter = EmojiManager.getInstance();

    protected JuBenWater1Adapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldNewsRoleVo item) {
        helper.setText(R.id.tv_topic, item.getTitle());
        // The time view holds the label 消息 ("message") followed by the comment count.
        helper.setText(R.id.tv_time, "消息 " + item.getCommentNumber());
        helper.setText(R.id.tv_name, item.getRoleNickname());
        helper.setText(R.id.world_name, item.getWorldName());
        // The script background is preferred, and an empty one falls back to the world picture;
        // both are rounded with 6 as the transform's second argument.
        if (TextUtils.isEmpty(item.getJubenBg())) {
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + item.getWorldPic())
                    .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext,6))
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_bg));
        } else {
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + item.getJubenBg())
                    .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext,6))
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_bg));
        }
        // With neither last content nor a picture, the script intro is shown. Otherwise a picture
        // wins over text and shows [图片] ("image"), and if there is no picture the last content is
        // shown. Each preview starts with ": ".
        if (TextUtils.isEmpty(item.getLastContent()) && TextUtils.isEmpty(item.getPic())) {
            helper.setText(R.id.tv_content, ": " + textFormatter.replaceWithEmoji(item.getJubenIntro()));
        } else {
            if (!TextUtils.isEmpty(item.getPic())) {
                helper.setText(R.id.tv_content, ": [图片]");
            } else {
                helper.setText(R.id.tv_content, ": " + item.getLastContent());
            }
        }

        // The null check comes first because the count is unboxed for the comparison; null or zero
        // hides the badge. Counts above 999 show "999+", so 1000 shows "999+" while 999 shows
        // "999".
        if (item.getMsgNum() != null && item.getMsgNum() > 0) {
            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
            if (item.getMsgNum() > 999) {
                helper.setText(R.id.tv_number, "999+");
            } else {
                helper.setText(R.id.tv_number, "" + item.getMsgNum());
            }
        } else {
            helper.getView(R.id.ll_number).setVisibility(View.GONE);
        }
    }
}
