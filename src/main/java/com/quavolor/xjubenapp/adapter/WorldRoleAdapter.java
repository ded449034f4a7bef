/*
 * Binds each WorldRoleInfo to a role card showing the avatar and role name, plus an ll_ai tag
 * whose text depends on isAi. Child clicks on the card, the tag and the avatar reach the host
 * through the adapter's child-click listener.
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

public class WorldRoleAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    private EmojiManager textFormatter;
    public WorldRoleAdapter(int layoutResId, List<WorldRoleInfo> data) {
        super(layoutResId, data);
        textFormatter = EmojiManager.getInstance();
    }
    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {
        Glide
                .with(mContext)
                .load(BaseConstants.BASE_URL + item
                        .getRolePhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        helper.setText(R.id.name,item.getRoleName());
        // isAi is null-checked before each comparison, so a missing value does not throw on
        // unboxing. Values 1 and 2 each show the tag with its own fixed label. Null or any other
        // value hides the tag, which also clears a tag left on a recycled row.
        if(item.getIsAi() !=null && item.getIsAi()==1){
            helper.getView(R.id.ll_ai).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,"编辑指令");
        }else if(item.getIsAi()!=null&&item.getIsAi()==2){
            helper.getView(R.id.ll_ai).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,"固设");
        }else {
            helper.getView(R.id.ll_ai).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.ll_card);
        helper.addOnClickListener(R.id.ll_ai);
        helper.addOnClickListener(R.id.img_user_photo);
    }
}
