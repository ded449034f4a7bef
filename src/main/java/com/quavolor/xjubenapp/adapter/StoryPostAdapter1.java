/*
 * Binds a compact post row with the avatar, the nickname and the post text after it passes through
 * EmojiManager.replaceWithEmoji.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.PostVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryPostAdapter1 extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    private EmojiManager contentFormatter;

    public StoryPostAdapter1(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
        // The EmojiManager instance is taken once per adapter here and reused for every row.
        contentFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo postVo) {
        // The avatar path is relative and is prefixed with BASE_URL. The default header covers
        // both loading and failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView)helper.getView(R.id.img_user_photo1));
        helper.setText(R.id.tv_photo, postVo.getNickname());
        helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji(postVo.getContent()));
    }
}
