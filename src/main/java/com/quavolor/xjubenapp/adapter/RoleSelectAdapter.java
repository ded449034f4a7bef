/*
 * Shows one role per row with its name, its avatar loaded from the server base URL plus its photo
 * path, and a check mark visible only when the role's isSelect flag is true.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.role.RoleVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleSelectAdapter extends BaseQuickAdapter<RoleVo, BaseViewHolder> {
    public RoleSelectAdapter(int layoutResId, List<RoleVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleVo item) {
        helper.setText(R.id.tv_nickname, item.getRoleName());
        // Both branches set visibility, so a recycled row never keeps the check mark of the role
        // it showed before.
        if (item.isSelect())
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
    }
}
