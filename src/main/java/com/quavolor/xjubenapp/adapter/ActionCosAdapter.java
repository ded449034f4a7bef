/*
 * Binds CityCosMsg chat entries into a row layout that holds a left bubble, a right bubble and a
 * centered ll_other box. convert first hides all four status tips and then routes by flag: flags 1
 * and 2 go to bindChatMessage, which picks the side by comparing the sender with the signed-in
 * user; flags 3 and 10 go to bindOtherStatus; flag 11 goes to bindOtherMessage. The last two share
 * the box's original style through the view's tag, so a recycled box that was restyled for flag 11
 * can be returned to its layout look.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionCosAdapter extends BaseQuickAdapter<CityCosMsg, BaseViewHolder> {
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public ActionCosAdapter(int layoutResId, List<CityCosMsg> data) {
        super(layoutResId, data);
    }

    /**
     * Handles flag 11 rows. It shows only the centered box, restyles it with bg_color_4 and white
     * text, and runs the content through the emoji formatter.
     */
    private void bindOtherMessage(BaseViewHolder helper, CityCosMsg item) {
        helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        helper.getView(R.id.left).setVisibility(View.GONE);
        helper.getView(R.id.right).setVisibility(View.GONE);
        
        View box = helper.getView(R.id.ll_other);
        // The first time this box is restyled, its original background and text colors are saved
        // in the tag as a two-element array of Drawable and ColorStateList. Later binds skip this
        // step, so the saved pair always holds the layout's own style and never the white-on-color
        // one.
        if (box.getTag() == null)
            box.setTag(new Object[]{box.getBackground(), ((TextView) helper.getView(R.id.other)).getTextColors()});
        helper.getView(R.id.ll_other).setBackground(mContext.getDrawable(R.drawable.bg_color_4));
        helper.setText(R.id.other, contentFormatter.replaceWithEmoji(item.getContent()));
        helper.setTextColor(R.id.other, mContext.getResources().getColor(R.color.white));
    }

    /**
     * Runs at the start of every convert, so that sending and loss indicators from a recycled row
     * never carry over into a row whose branch does not set them, such as an incoming bubble.
     */
    private void hideStatusTips(BaseViewHolder helper) {
        helper.getView(R.id.right_loss_tip).setVisibility(View.GONE);
        helper.getView(R.id.pangbai_loss_tip).setVisibility(View.GONE);
        helper.getView(R.id.right_process).setVisibility(View.GONE);
        helper.getView(R.id.pangbai_process).setVisibility(View.GONE);
    }

    /**
     * Handles flags 3 and 10. It shows the centered box with unformatted content, plus the pangbai
     * sending and loss indicators driven by the item's flags.
     */
    private void bindOtherStatus(BaseViewHolder holder, CityCosMsg item) {
        holder.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        holder.getView(R.id.left).setVisibility(View.GONE);
        holder.getView(R.id.right).setVisibility(View.GONE);

        // A null tag means bindOtherMessage never restyled this box, so it still has its layout
        // style and nothing needs restoring. Otherwise, index 0 restores the background and index
        // 1 the text colors.
        Object[] style = (Object[]) holder.getView(R.id.ll_other).getTag();
        if (style != null) {
            holder.getView(R.id.ll_other).setBackground((Drawable) style[0]);
            ((TextView) holder.getView(R.id.other)).setTextColor((ColorStateList) style[1]);
        }
        holder.setText(R.id.other, item.getContent());
        if (item.isMsgSending()) 
            holder.getView(R.id.pangbai_process).setVisibility(View.VISIBLE);
         else 
            holder.getView(R.id.pangbai_process).setVisibility(View.GONE);
        
        if (item.isMsgLoss()) 
            holder.getView(R.id.pangbai_loss_tip).setVisibility(View.VISIBLE);
         else 
            holder.getView(R.id.pangbai_loss_tip).setVisibility(View.GONE);
        
    }

    private void bindChatMessage(BaseViewHolder helper, CityCosMsg item) {
        helper.getView(R.id.ll_other).setVisibility(View.GONE);

        // The side is decided by the sender, not by whether the flag is 1 or 2. Messages whose
        // user id matches the signed-in user go on the right, with sending and loss indicators.
        // All other messages go on the left, which only has the real marker.
        if (item.getUserid().equals(UserPrefs.getUser().getUserid())) {
            helper.getView(R.id.left).setVisibility(View.GONE);
            helper.getView(R.id.right).setVisibility(View.VISIBLE);

            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo2)));
            helper.setText(R.id.tv_name2, item.getRoleNickname());
            helper.setText(R.id.right_msg, contentFormatter.replaceWithEmoji(item.getContent()));

            // An isRole value of 0 shows the real marker, and any other value hides it. The left
            // side follows the same rule.
            if (item.getIsRole() == 0) 
                helper.getView(R.id.right_real).setVisibility(View.VISIBLE);
             else 
                helper.getView(R.id.right_real).setVisibility(View.GONE);
            
            if (item.isMsgSending()) 
                helper.getView(R.id.right_process).setVisibility(View.VISIBLE);
             else 
                helper.getView(R.id.right_process).setVisibility(View.GONE);
            
            if (item.isMsgLoss()) 
                helper.getView(R.id.right_loss_tip).setVisibility(View.VISIBLE);
             else 
                helper.getView(R.id.right_loss_tip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.left).setVisibility(View.VISIBLE);
            helper.getView(R.id.right).setVisibility(View.GONE);

            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo1)));
            helper.setText(R.id.tv_name1, item.getRoleNickname());
            helper.setText(R.id.left_msg1, contentFormatter.replaceWithEmoji(item.getContent()));

            if (item.getIsRole() == 0) 
                helper.getView(R.id.left_real).setVisibility(View.VISIBLE);
             else 
                helper.getView(R.id.left_real).setVisibility(View.GONE);
            
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCosMsg item) {
        hideStatusTips(helper);

        if (item.getFlag() == 1 || item.getFlag() == 2) 
            bindChatMessage(helper, item);
         else if (item.getFlag() == 10) 
            bindOtherStatus(helper, item);
         else if (item.getFlag() == 3) 
            bindOtherStatus(helper, item);
         else if (item.getFlag() == 11) 
            bindOtherMessage(helper, item);
        
        // These child clicks are registered on every row, whatever its flag, so the host receives
        // taps on either loss tip and on the whole item.
        helper.addOnClickListener(R.id.right_loss_tip);
        helper.addOnClickListener(R.id.item);
        helper.addOnClickListener(R.id.pangbai_loss_tip);
    }
}
