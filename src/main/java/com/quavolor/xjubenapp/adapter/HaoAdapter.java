/*
 * Binds HaoPost items into cards with the author's avatar and name, the plain post text and up to
 * three pictures. The picture rules match the feed card's: no first picture hides both picture
 * views, a lone first picture uses the single view, and a second picture switches to the
 * three-slot grid that bindPics fills.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.HaoPost;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HaoAdapter extends BaseQuickAdapter<HaoPost, BaseViewHolder> {

    public HaoAdapter(int layoutResId, List<HaoPost> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HaoPost item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_name, item.getNickname());
        // The content is set as is, without emoji replacement.
        helper.setText(R.id.tv_news_title, item.getContent());
        // Visibility is set in every branch, so a recycled row drops the previous post's pictures.
        if (TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getPic2())) {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
                Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into((ImageView) helper.getView(R.id.iv_news_pic));
                // Only this single picture is registered as a child click; this adapter registers
                // no clicks on the grid slots.
                helper.addOnClickListener(R.id.iv_news_pic);
            } else {
                helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
                helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
                //加载图
                bindPics(item, helper);
                // Hidden after bindPics in every grid case.
                helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills three grid slots, each with centre crop and a RoundedCornersTransform built with 4 as
     * its second argument. An empty pic1 or pic2 becomes INVISIBLE, which keeps its space so the
     * other slots stay in place, while an empty pic3 becomes GONE and gives up its space. It is
     * called from convert only when pic1 and pic2 are set.
     */
    public void bindPics(HaoPost postVo, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic1()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView) helper.getView(R.id.pic1));
        } else {
            helper.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic2()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView) helper.getView(R.id.pic2));
        } else {
            helper.getView(R.id.pic2).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + postVo.getPic3()).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into((ImageView) helper.getView(R.id.pic3));
        } else {
            // With pic1 and pic2 set, a missing third picture leaves two slots visible and drops
            // the third slot's space.
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }

}
