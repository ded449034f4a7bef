/*
 * Binds each CityCosTalk conversation into a list row showing the partner's photo and name, the
 * last message with emoji, a relative update time, the other nickname and an unread badge. A
 * review state in isOk can replace the last-message text with a status label. Three areas are
 * registered as child-click targets.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ActionCosTalkAdapter extends BaseQuickAdapter<CityCosTalk, BaseViewHolder> {
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public ActionCosTalkAdapter( int layoutResId, List<CityCosTalk> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CityCosTalk item) {

        Glide.with(mContext).load(BaseConstants.BASE_URL+ item.gettPic())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo1)));
        helper.setText(R.id.tv_name1,item.gettName());
        helper.setText(R.id.content, contentFormatter.replaceWithEmoji(item.getLastContent()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(item.getUpdateTime());
        // The shown time is the relative text that TimeAgoFormatter builds from the item's update
        // time.
        helper.setText(R.id.time, TimeAgoFormatter.formatTimeAgo(item.getUpdateTime()));
        helper.setText(R.id.tv_author_name,item.getNicknameTo());
        // This runs after the emoji preview is set, so for isOk values 1, 4 or 6 the label
        // overwrites the preview. Any other value hides ll_audit and keeps the preview.
        if(item.getIsOk()==1){//待审核
            helper.getView(R.id.ll_audit).setVisibility(View.VISIBLE);
            helper.setText(R.id.content,"待审核");
        }else if(item.getIsOk()==4){//等待中
            helper.getView(R.id.ll_audit).setVisibility(View.VISIBLE);
            helper.setText(R.id.content,"等待中");
        }else if(item.getIsOk()==6){//不过
            helper.getView(R.id.ll_audit).setVisibility(View.VISIBLE);
            helper.setText(R.id.content,"不过");
        }else{
            helper.getView(R.id.ll_audit).setVisibility(View.GONE);
        }
        // A count above zero shows the badge, so 3 shows "3", while zero hides it. Concatenating
        // into a String makes setText receive text rather than an int it could take as a resource
        // id.
        if(item.getLastUnreadCount()>0){
            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number,""+item.getLastUnreadCount());
        }else{
            helper.getView(R.id.ll_number).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.img_user_photo1);
        helper.addOnClickListener(R.id.ll_audit);
        helper.addOnClickListener(R.id.rl_card);
    }
}
