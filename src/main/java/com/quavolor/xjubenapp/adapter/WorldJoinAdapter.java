/*
 * Binds selectable roles (WorldRoleInfo) to rows: avatar, role name, a selection mark and an extra
 * block shown for one isAi value. The host records the chosen row with setSelectedPosition, and
 * convert shows the mark only on the row whose layout position matches.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldJoinAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    /**
     * -1 means nothing is selected, since no row has a negative layout position.
     */
    private int selectedPosition=-1;

    private EmojiManager formatter;

    public WorldJoinAdapter(int layoutResId, List<WorldRoleInfo> data) {
        super(layoutResId, data);
        formatter=EmojiManager.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldRoleInfo item) {
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo)));

        holder.setText(R.id.tv_nickname, item.getRoleName());

        // The comparison uses the holder's layout position, the row's current place on screen.
        // After calling setSelectedPosition, the rows must be rebound, for instance by notifying
        // the adapter, before the mark moves, because the setter only stores the value.
        int layoutPosition = holder.getLayoutPosition();
        if (selectedPosition == layoutPosition) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }

        // An isAi value of 2 shows ll_special; every other value hides it, which also clears it on
        // recycled rows.
        if (item.getIsAi() == 2) {
            //显示
            holder.getView(R.id.ll_special).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_special).setVisibility(View.GONE);
        }

    }

    /**
     * Stores the selected layout position without refreshing any row; pass -1 to clear the
     * selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
