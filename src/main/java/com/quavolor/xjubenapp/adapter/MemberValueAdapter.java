/*
 * Shows one role value as a bracketed title followed by a number whose prefix depends on mode.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemberValueAdapter extends BaseQuickAdapter<WorldRoleValueInfo, BaseViewHolder> {

    /**
     * Display mode, read on every bind. 1 shows only the value, 2 puts "X" before it, and any
     * other value shows a "CD: " label.
     */
    private int mode;

    @Override
    protected void convert(final BaseViewHolder helper, WorldRoleValueInfo item) {
        helper.setText(R.id.title, "【"+item.getTitle()+"】");

        if(mode==1){
            helper.getView(R.id.tv_signal).setVisibility(View.GONE);
            helper.setText(R.id.tv_number, item.getrValue()+"");
        }else if(mode==2){
            helper.getView(R.id.tv_signal).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_signal,"X");
            helper.setText(R.id.tv_number, item.getrValue()+"");
        }else{
            // tv_number is not set in this branch, so it keeps whatever text the view already
            // held.
            helper.getView(R.id.tv_signal).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_signal, "CD: ");
        }

    }

    /**
     * Passes 0 as the layout resource id and supplies no initial data.
     */
    protected MemberValueAdapter() {
        super(0);
    }
}
