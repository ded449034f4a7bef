/*
 * Shows role avatars and names in a list where one row at a time can carry a check mark. The mark
 * follows selectedPosition compared with the holder's layout position, which is applied after each
 * item's own select flag and so overrides it.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.role.RoleInfoVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleLetterAdapter extends BaseQuickAdapter<RoleInfoVo, BaseViewHolder> {

    /**
     * -1 marks no selection, since no row has a negative layout position.
     */
    private int selectedPosition = -1;

    public RoleLetterAdapter(int layoutResId, List<RoleInfoVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleInfoVo item) {
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+item.getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into((ImageView) helper.getView(R.id.img_user_photo));
        helper.setText(R.id.tv_nickname, item.getRoleName());
        // The visibility set here from the item's own flag is replaced by the position check just
        // below.
        if(item.isSelect()){
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }

        int layoutPosition = helper.getLayoutPosition();
        if(selectedPosition == layoutPosition){
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }

    }

    /**
     * Only stores the index. Rows show the new mark once they are bound again, for example after
     * the caller notifies the adapter of a change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
