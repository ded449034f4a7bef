/*
 * Binds a reply row: avatar and name, an optional role sign that also changes where the name block
 * sits, emoji-formatted content and quote, like count and a delete view shown by mode. The name
 * block's layout parameters are rebuilt on every bind, and both the reply text and the quoted line
 * go through the shared EmojiManager.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleReplyAdapter extends BaseQuickAdapter<PostReplyVo, BaseViewHolder> {

    /**
     * Set from the constructor's mode; 1 shows the delete view on every row and any other value
     * hides it.
     */
    private int deleteMode = 0;
    private EmojiManager textFormatter;

    public RoleReplyAdapter(int layoutResId, List<PostReplyVo> data, int mode) {
        super(layoutResId, data);
        deleteMode = mode;
        textFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostReplyVo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.name, item.getNickname());
        LinearLayout ll = helper.getView(R.id.ll_name);
        if (TextUtils.isEmpty(item.getRoleSign())) {
            // This copy goes through the ViewGroup.LayoutParams constructor, which takes only
            // width and height, so rules and margins are dropped and added again below; it also
            // stops rules from an earlier bind of a recycled row piling up.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ll.getLayoutParams());
            // CENTER_VERTICAL is an on/off rule that RelativeLayout treats as on for any non-zero
            // value, so the id here acts as true and centers the name block beside the avatar.
            lp.addRule(RelativeLayout.CENTER_VERTICAL, R.id.header);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            lp.setMarginStart(DisplayUtils.dipToPx(8));
            ll.setLayoutParams(lp);
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ll.getLayoutParams());
            // With a sign shown, the name block is pinned to the top instead, still right of the
            // avatar with the same 8 dp start margin.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.header);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            lp.setMarginStart(DisplayUtils.dipToPx(8));
            ll.setLayoutParams(lp);
            helper.setText(R.id.tv_sign, item.getRoleSign());
        }

        helper.setText(R.id.tv_comment_comment, textFormatter.replaceWithEmoji(item.getContent()));
        helper.setText(R.id.tv_news_like1, item.getLikeCount() + "");
        if (item.getFlag() != 1) {
            helper.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
            helper.getView(R.id.part).setVisibility(View.VISIBLE);
            helper.setText(R.id.part, textFormatter.replaceWithEmoji("@" + item.getNicknameTo() + "  " + item.getContentTo()));
        } else
            helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        if (deleteMode == 1)
            helper.getView(R.id.del).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.del).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.del);
    }
}
