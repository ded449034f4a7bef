/*
 * Binds each WorldRoleInfo to a row through BaseQuickAdapter's convert. The avatar loads with
 * Glide from BASE_URL joined to the role photo path, the role name, nickname and intro fill text
 * views, and empty nickname or intro get fixed fallback text. A selection marker appears only on
 * the row whose layout position equals selectedPosition. setSelectedPosition only stores the
 * index, so the marker moves when rows are next bound.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AiRoleAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {
    public AiRoleAdapter(int viewResId, List<WorldRoleInfo> data) {
        super(viewResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WorldRoleInfo data) {
        Glide.with(mContext).load(BaseConstants.BASE_URL + data.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView) holder.getView(R.id.img_user_photo));
        holder.setText(R.id.tv_nickname, data.getRoleName());
        // A null or empty nickname shows a generic nickname label instead of a blank.
        if (TextUtils.isEmpty(data.getNickname())) {
            holder.setText(R.id.tv_author_name, "昵称");
        } else {
            holder.setText(R.id.tv_author_name, data.getNickname());
        }
        if (TextUtils.isEmpty(data.getRoleIntro())) {
            holder.setText(R.id.tv_intro, "暂无角色简介");
        } else {
            holder.setText(R.id.tv_intro, data.getRoleIntro());
        }

        // The match uses the holder's layout position, not the item's index in the data list.
        final int position = holder.getLayoutPosition();
        if (selectedPosition == position) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    /**
     * -1 matches no row, so no marker shows until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
