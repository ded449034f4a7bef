/*
 * Fills one row per MsgPostVo with the role's avatar and nickname, the post content with emoji
 * applied, the world name followed by "异世界", and the title. The EmojiManager instance is fetched
 * once in the constructor and reused on every bind.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.rolepage.MsgPostVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PageMsgAdapter extends BaseQuickAdapter<MsgPostVo, BaseViewHolder> {

    private EmojiManager contentFormatter;

    public PageMsgAdapter(int layoutResId, List<MsgPostVo> data) {
        super(layoutResId, data);
        contentFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgPostVo item) {
        // The avatar path is appended to BASE_URL. The default header shows while loading and if
        // the load fails.
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_name, item.getRoleNickname());
        helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji(item.getContent()));
        // A world name "X" is shown as "X异世界".
        helper.setText(R.id.tv_world_name, item.getWorldName() + "异世界");
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
