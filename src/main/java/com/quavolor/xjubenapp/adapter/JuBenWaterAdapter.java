/*
 * Fills one row of a list of WorldNewsRoleVo entries: the title, a relative update time, the role
 * nickname, a rounded background image, a one-line preview and an unread badge. Each call to
 * convert sets every one of these views on both branches, so a recycled row never keeps the text
 * or visibility of the item it showed before.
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
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class JuBenWaterAdapter extends BaseQuickAdapter<WorldNewsRoleVo,BaseViewHolder> {

    /**
     * Emoji formatter taken once from the EmojiManager singleton. Only the intro-or-title preview
     * goes through it.
     */
    private EmojiManager contentFormatter;

    public JuBenWaterAdapter(int layoutResId, List<WorldNewsRoleVo> data) {
        super(layoutResId, data);
        contentFormatter = EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldNewsRoleVo item) {

        helper.setText(R.id.tv_topic,item.getTitle());

        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        sf.format(item.getUpdateTime());
        helper.setText(R.id.tv_time,TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));

        helper.setText(R.id.tv_name,item.getRoleNickname());

        // The juben background is used when present, otherwise the world picture. Both are
        // relative paths joined to BASE_URL, center-cropped, then given corners of radius 6, with
        // bg_f7 shown while loading and on failure.
        if(TextUtils.isEmpty(item.getJubenBg())){
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getWorldPic())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 6)).crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_bg));
        }else{
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getJubenBg())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 6)).crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_bg));
        }

        // Preview order: a picture shows the fixed marker, otherwise the last message text is
        // shown unformatted. Only when both are empty does the intro appear, or the title if the
        // intro is null. An empty but non-null intro is still chosen over the title.
        if(TextUtils.isEmpty(item.getLastContent())&&TextUtils.isEmpty(item.getPic())){
            String content = null;
            if(item.getJubenIntro()!=null){
                content = item.getJubenIntro();
            }else{
                content= item.getTitle();
            }
            helper.setText(R.id.tv_content, ": " +contentFormatter.replaceWithEmoji(content));
        }else{
            if(!TextUtils.isEmpty(item.getPic())){
                helper.setText(R.id.tv_content, ": " +"[图片]");
            }else{
                helper.setText(R.id.tv_content, ": " +item.getLastContent());
            }
        }

        // A null or non-positive count hides the badge. Counts above 999 are capped, so 1200 shows
        // "999+" while 42 shows "42".
        if(item.getMsgNum()!= null&&item.getMsgNum()>0){
            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
            if(item.getMsgNum()>999){
                helper.setText(R.id.tv_number, "999+");
            }else {
                helper.setText(R.id.tv_number, item.getMsgNum() + "");
            }
        }else{
            helper.getView(R.id.ll_number).setVisibility(View.GONE);
        }


    }
}
