/*
 * Binds a video row: it shows the title once processing has finished, hands the video path to the
 * JzvdStd player and loads the background image as its poster.
 */
package com.quavolor.xjubenapp.adapter;

import com.bumptech.glide.Glide;

import cn.jzvd.JzvdStd;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.JVideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<JVideoInfo, BaseViewHolder> {


    public VideoListAdapter(int layoutResId, List<JVideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JVideoInfo item) {
        // Only processState 1 shows the real title. Every other state shows the fixed processing
        // notice.
        if(item.getProcessState()==1){
            helper.setText(R.id.tv_title,item.getTitle());
        }else {
            helper.setText(R.id.tv_title,"视频处理中，请稍后");
        }

        helper.addOnClickListener(R.id.rl_role);
        helper.addOnClickListener(R.id.iv_bg);

        JzvdStd jzvdStd = helper.getView(R.id.jz_video);
        // The player gets the path exactly as stored, with no BASE_URL prefix, and an empty title
        // string.
        jzvdStd.setUp(item.getvPath(),"");
        // The poster path gets the BASE_URL prefix. A failed load shows the gray color; no
        // placeholder is set.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getBgPath()).crossFade().error(R.color.gray).into(jzvdStd.posterImageView);
    }
}
