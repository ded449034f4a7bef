/*
 * Binds a CityCosInfo role pairing into a list row with both role photos, the nicknames, the
 * content and the optional world and identity labels, and never shows an ownership status. Each
 * optional label is toggled both ways on every bind so that recycled rows stay consistent. Taps on
 * the role area and on the first photo are passed to the host as child clicks.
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

public class ActionCosAdapter2 extends BaseQuickAdapter<CityCosInfo, BaseViewHolder> {
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public ActionCosAdapter2( int layoutResId, List<CityCosInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCosInfo item) {

        // Both images are built from BASE_URL plus a stored relative path, then cropped to fill
        // and rounded. The first uses the default header while loading or on failure, and the
        // second uses a plain background.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRole1Photo())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRole2Photo())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                .placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7)
                .into(((ImageView) helper.getView(R.id.iv_role2)));
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_news_nick_name,item.getRole1Nickname());
        helper.setText(R.id.role2,item.getRole2Nickname());
        // A null or empty world name hides the label. Otherwise the 异世界 suffix is appended to the
        // name.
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
        // Hidden on every bind, whatever the item's state or owner, so this list never shows the
        // row's status area.
        helper.getView(R.id.ll_state).setVisibility(View.GONE);



        helper.addOnClickListener(R.id.rl_role);
        helper.addOnClickListener(R.id.img_user_photo);
    }
}
