package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import b.b.a.g_2;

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

        if(item.getSayTp().equals("1")){
            g_2.t(mContext).w("https://www.storyapp.example/"+item.getPhotoTo()).C()
                    .H(R.mipmap.default_header1)
                    .D(R.mipmap.default_header1)
                    .m((ImageView) helper.getView(R.id.photo));

            helper.setText(R.id.tv_name1,item.getNicknameTo());
        }else{
            g_2.t(mContext).w("https://www.storyapp.example/"+item.getRolephotoTo()).C()
                    .H(R.mipmap.default_header1)
                    .D(R.mipmap.default_header1)
                    .m((ImageView) helper.getView(R.id.photo));

            helper.setText(R.id.tv_name1,item.getRolenameTo());
        }


        if(TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.content,"");
        }else{
            helper.setText(R.id.content,item.getContent());
        }

        helper.setText(R.id.time, TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));

        if(item.getUnreadNum()>0){
            helper.getView(R.id.ll_letter).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number_letter,""+item.getUnreadNum());
        }else{
            helper.getView(R.id.ll_letter).setVisibility(View.GONE);
        }
    }
}
