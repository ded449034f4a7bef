/*
 * Binds a CityCosInfo pairing of two roles into a list row: it loads both role photos from the
 * server, fills the nicknames and content, and toggles the audit badge, the world label and the
 * two identity labels from the item's fields. Every optional view is set visible or gone on each
 * bind, so a recycled row never keeps the previous item's state. Taps on the role area and on the
 * first photo are registered as child clicks for the host to handle.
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
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionAuditAdapter extends BaseQuickAdapter<CityCosInfo, BaseViewHolder> {
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public ActionAuditAdapter( int layoutResId, List<CityCosInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CityCosInfo item) {


        // Photo paths are stored relative and are appended to BASE_URL. The image is
        // center-cropped before the corners are rounded, and the default header shows while
        // loading or when the load fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRole1Photo())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        // The second role uses a plain background drawable as its placeholder and error image, not
        // the default header.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRole2Photo())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                .placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7)
                .into(((ImageView) helper.getView(R.id.iv_role2)));
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_news_nick_name,item.getRole1Nickname());
        helper.setText(R.id.role2,item.getRole2Nickname());
        // State 3 shows the icon_audit_no badge and state 4 the icon_audit_need badge. Any other
        // state, including 0, hides the badge.
        if(item.getState()==3){
            helper.getView(R.id.img_audit).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_audit).setBackgroundResource(R.drawable.icon_audit_no);
        }else if(item.getState()==4){
            helper.getView(R.id.img_audit).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_audit).setBackgroundResource(R.drawable.icon_audit_need);
        }else{
            helper.getView(R.id.img_audit).setVisibility(View.GONE);
        }
        // A null or empty world name hides the label. Otherwise the name gets the 异世界 suffix, so
        // "X" shows as "X异世界".
        if(TextUtils.isEmpty(item.getWorldName())){
            helper.getView(R.id.tv_world).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_world).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_world,item.getWorldName() +"异世界");
        }
        if(TextUtils.isEmpty(item.getRole1Identity())){
            helper.getView(R.id.tv_role1).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_role1).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_role1,item.getRole1Identity());
        }
        if(TextUtils.isEmpty(item.getRole2Identity())){
            helper.getView(R.id.tv_role2).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_role2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_role2,item.getRole2Identity());
        }

        helper.addOnClickListener(R.id.rl_role);
        helper.addOnClickListener(R.id.img_user_photo);
    }
}
