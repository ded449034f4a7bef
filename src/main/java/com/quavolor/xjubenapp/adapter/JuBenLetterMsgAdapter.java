/*
 * Shows script-letter messages as chat bubbles, using only the left-side bubble with the role's
 * avatar, the role name and the emoji-formatted content.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.JuBenLetterMsgInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JuBenLetterMsgAdapter extends BaseQuickAdapter<JuBenLetterMsgInfo, BaseViewHolder> {

    public JuBenLetterMsgAdapter(int layoutResId, List<JuBenLetterMsgInfo> data) {
        super(layoutResId, data);
    }

    private EmojiManager textFormatter = EmojiManager.getInstance();

    @Override
    protected void convert(BaseViewHolder helper, JuBenLetterMsgInfo item) {
        // Every message is drawn on the left: each bind shows the left view and hides the right
        // one, so a recycled row never shows the right side.
        helper.getView(R.id.left).setVisibility(View.VISIBLE);
        helper.getView(R.id.right).setVisibility(View.GONE);
        // The avatar comes from the server base URL plus the role photo path, with the default
        // header used while loading and on failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.img_user_photo1));
        helper.setText(R.id.tv_name1, item.getRoleName());
        helper.setText(R.id.left_msg1, textFormatter.replaceWithEmoji(item.getContent()));
    }
}
