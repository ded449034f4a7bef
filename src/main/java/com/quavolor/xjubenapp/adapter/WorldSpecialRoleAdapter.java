/*
 * Shows each role's photo and name and marks one row as selected by giving its circular photo a
 * color1 border; every other row gets a white border. The selection is set from outside through
 * setSelectedPosition. The setter does not redraw anything, so the caller must notify the adapter
 * before a change becomes visible.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldSpecialRoleAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition=-1;

    public WorldSpecialRoleAdapter(int layoutResId, @Nullable List<WorldRoleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {

        ImageView imageView = helper.getView(R.id.img_user_photo);
        // role photo, with the default header as placeholder and error image
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+item.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(imageView);

        helper.setText(R.id.tv_nickname,item.getRoleName());

        // The holder's layout position is compared with selectedPosition, so callers must pass the
        // same position the RecyclerView uses for that row.
        int position = helper.getLayoutPosition();
        // Both branches set a color, so a recycled row that was highlighted before loses its
        // border when it shows another role.
        if (position == selectedPosition) {
            //选中
            ((CircleImageView)helper.getView(R.id.img_user_photo)).setBorderColor(mContext.getResources().getColor(R.color.color1));
        } else {
            //未选中
            ((CircleImageView)helper.getView(R.id.img_user_photo)).setBorderColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置选中
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the new highlight appears after the next bind, e.g. after
        // notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

}
