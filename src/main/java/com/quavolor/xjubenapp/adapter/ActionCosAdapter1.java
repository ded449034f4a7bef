/*
 * Binds a CityCosInfo pairing of two roles into a list row, but shows a text status instead of an
 * audit icon, and only on rows owned by the signed-in user. Photos are loaded from BASE_URL plus
 * the stored path, and the optional world and identity labels are shown or hidden per item. Three
 * areas are registered as child-click targets.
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
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionCosAdapter1 extends BaseQuickAdapter<CityCosInfo, BaseViewHolder> {
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public ActionCosAdapter1( int layoutResId, List<CityCosInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCosInfo item) {

        // Center-crop runs before the corners are rounded. The default header covers both loading
        // and failure.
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

        // A null or empty world name hides the label, and a name "X" shows as "X异世界".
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

        //自己的
        if(UserPrefs.getUser()!=null&&item.getUserid().equals(UserPrefs.getUser().getUserid())){
            // Reached only when a user is signed in and owns the item. The null check on
            // UserPrefs.getUser() sends a signed-out session to the else branch instead of
            // dereferencing null.
            helper.getView(R.id.ll_state).setVisibility(View.VISIBLE);

            // States 2 and 3 both show 不通过 and state 4 shows 审核中. Every other state, including 0,
            // shows 已通过.
            if(item.getState()==3||item.getState()==2){
                helper.setText(R.id.tv_state,"不通过");
            }else if(item.getState()==4){
                helper.setText(R.id.tv_state,"审核中");
            }else{
                helper.setText(R.id.tv_state,"已通过");
            }
        }else{
            helper.getView(R.id.ll_state).setVisibility(View.GONE);
        }

        // Among the role-pair adapters here, only this one registers ll_start as a child-click
        // target.
        helper.addOnClickListener(R.id.rl_role);
        helper.addOnClickListener(R.id.img_user_photo);
        helper.addOnClickListener(R.id.ll_start);
    }
}
