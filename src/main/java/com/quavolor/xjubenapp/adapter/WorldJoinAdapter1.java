/*
 * Binds roles (WorldRoleInfo) to rows with an avatar, role name and a selection mark. The host
 * sets the chosen row through setSelectedPosition, and convert shows the mark only where the
 * holder's layout position equals it.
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

public class WorldJoinAdapter1 extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    /**
     * -1 means no selection, because layout positions are never negative.
     */
    private int selectedPosition=-1;

    private EmojiManager formatter;

    public WorldJoinAdapter1(int layoutResId, List<WorldRoleInfo> data) {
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

        // Matching on layout position means the mark follows the on-screen row. The adapter must
        // be notified after setSelectedPosition before the change appears, since the setter only
        // records it.
        int layoutPosition = holder.getLayoutPosition();
        if (selectedPosition == layoutPosition) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }



    }

    /**
     * Only records the position; the rows redraw when they are next bound. Pass -1 to clear the
     * selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
