/*
 * Binds script-letter conversations into list rows: the world picture as a rounded, centre-cropped
 * image, the script title, the emoji-formatted content, the time since the last update and an
 * unread badge. The picture and the whole card are registered as child clicks for the adapter's
 * listener.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.JuBenLetterInfo;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JuBenLetterAdapter extends BaseQuickAdapter<JuBenLetterInfo, BaseViewHolder> {

    public JuBenLetterAdapter(int layoutResId, List<JuBenLetterInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Although it is declared after the constructor, this field is set while each instance is
     * built, so it is ready before convert runs.
     */
    private EmojiManager textFormatter = EmojiManager.getInstance();

    @Override
    protected void convert(BaseViewHolder helper, JuBenLetterInfo item) {

        Glide.with(mContext)
                .load(BaseConstants.BASE_URL + item.getWorldPic())
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into((ImageView) helper.getView(R.id.img_user_photo1));
        helper.setText(R.id.tv_name1, item.getJubenTitle());
        helper.setText(R.id.content, textFormatter.replaceWithEmoji(item.getContent()));
        helper.setText(R.id.time, TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));

        // The badge shows only for a positive unread count, and zero or less hides it; both cases
        // are set so a recycled row does not keep an old badge.
        if (item.getUnreadNum() > 0) {
            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number, "" + item.getUnreadNum());
        } else {
            helper.getView(R.id.ll_number).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.img_user_photo1);
        helper.addOnClickListener(R.id.rl_card);

    }
}
