/*
 * Binds one conversation row in the letter list: the counterpart's avatar and name, the last
 * message, a relative time and an unread badge. Every view is set on each call, so recycled rows
 * don't carry old values.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LetterListAdapter extends BaseQuickAdapter<LetterInfo,BaseViewHolder> {

    public LetterListAdapter(int layoutResId, List<LetterInfo> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LetterInfo item) {

        // A sayTp of "1" shows the counterpart's account nickname and photo; any other value shows
        // their role name and role photo. sayTp must be non-null because equals is called on it.
        if(item.getSayTp().equals("1")){
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhotoTo()).crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into((ImageView) helper.getView(R.id.photo));

            helper.setText(R.id.tv_name1,item.getNicknameTo());
        }else{
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolephotoTo()).crossFade()
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .into((ImageView) helper.getView(R.id.photo));

            helper.setText(R.id.tv_name1,item.getRolenameTo());
        }


        // Empty content is set explicitly to "" so the row's previous text is cleared.
        if(TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.content,"");
        }else{
            helper.setText(R.id.content,item.getContent());
        }

        helper.setText(R.id.time, TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));

        // The badge shows the exact count with no upper cap, so 1200 shows "1200". Zero or less
        // hides it.
        if(item.getUnreadNum()>0){
            helper.getView(R.id.ll_letter).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number_letter,""+item.getUnreadNum());
        }else{
            helper.getView(R.id.ll_letter).setVisibility(View.GONE);
        }
    }
}
