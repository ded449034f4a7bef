package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import b.b.a.g_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.role.RoleVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a selectable role with its name and photo.
 */
public class RoleSelectAdapter extends BaseQuickAdapter<RoleVo, BaseViewHolder> {
    public RoleSelectAdapter(int layoutResId, List<RoleVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleVo item) {
        helper.setText(R.id.tv_nickname, item.getRoleName());
        // Both branches are needed, because a recycled row would otherwise keep the previous
        // role's check mark.
        if (item.isSelect())
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        g_2.t(mContext).w("https://www.app-server.example/" + item.getRolePhoto())
                .C().H(R.mipmap.default_header1).D(R.mipmap.default_header1)
                .m((ImageView) helper.getView(R.id.img_user_photo));
    }
}
