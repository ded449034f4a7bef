/*
 * Fills one row per WorldRoleInfo with its role name, intro and photo; BaseQuickAdapter calls
 * convert for each item it binds, and the adapter keeps no state of its own.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldRoleSelectAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    public WorldRoleSelectAdapter(int layoutResId, @Nullable List<WorldRoleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {

        helper.setText(R.id.tv_nickname,item.getRoleName());
        helper.setText(R.id.tv_intro,item.getRoleIntro());

        // The photo address is BaseConstants.BASE_URL with getRolePhoto() appended, so the model
        // holds only the part that follows that base.
        ImageView imageView=helper.getView(R.id.img_user_photo);
        // role photo, with the default header as placeholder and error image
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+item.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imageView);
    }
}
