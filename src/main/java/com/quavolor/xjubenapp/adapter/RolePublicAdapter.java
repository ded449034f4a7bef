/*
 * Fills a public-role row with the role's name, intro, a "by: " credit with the creator's nickname
 * and a cropped, rounded role image, then registers the ll_select and ll_item views so a
 * child-click handler can tell the two apart.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RolePublicAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    public RolePublicAdapter(int layoutResId, List<WorldRoleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {
        helper.setText(R.id.name, item.getRoleName());
        helper.setText(R.id.tv_intro, item.getRoleIntro());
        helper.setText(R.id.tv_by, "by: " + item.getNickname());
        // CenterCrop runs before the rounding transform, so corners are cut on the already cropped
        // image; the default header image covers loading and failure.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.iv_role));
        helper.addOnClickListener(R.id.ll_select);
        helper.addOnClickListener(R.id.ll_item);
    }
}
