/*
 * Binds each WorldRoleValueInfo row in one of three ways chosen by vType: 1 shows rValue and
 * autoValue, 2 shows vNumber with the right panel hidden, and any other value shows a level, a CD
 * time and the last release time. Rows are recycled, and the third branch overwrites tv_signal and
 * tv_auto_number. For that reason the layout's tv_signal text is cached in the view tag and
 * restored before each bind.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldRoleValueAdapter extends BaseQuickAdapter<WorldRoleValueInfo, BaseViewHolder> {

    public WorldRoleValueAdapter(int layoutResId, @Nullable List<WorldRoleValueInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldRoleValueInfo item) {

        // The title is wrapped in 【】, e.g. "力量" becomes "【力量】".
        helper.setText(R.id.title,"【"+item.getTitle()+"】");

        // Keep the layout's own tv_signal label and restore it before each bind.
        TextView signal = helper.getView(R.id.tv_signal);
        if(signal.getTag()==null){
            signal.setTag(signal.getText());
        }
        // This restore has to run before the vType branches, so that a row last bound by the third
        // branch does not keep its "CD时长" text.
        signal.setText((CharSequence) signal.getTag());

        if(item.getvType()==1){
            helper.setText(R.id.tv_number,""+item.getrValue());
            helper.setText(R.id.tv_auto_number,""+item.getAutoValue());

            // Only an autoValue of exactly 0 hides the right panel; any other number, and null,
            // leave it visible.
            if(item.getAutoValue()!=null){
                if(item.getAutoValue()==0){
                    //隐藏
                    helper.getView(R.id.ll_right).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_auto_number,""+item.getAutoValue());
                }
            }else{
                helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_auto_number,""+item.getAutoValue());
            }
        }else if(item.getvType()==2){
            helper.setText(R.id.tv_number,""+item.getvNumber());
            //隐藏
            helper.getView(R.id.ll_right).setVisibility(View.GONE);
        }else{
            // Here tv_signal is replaced, e.g. a vCd of 2 gives "CD时长:2h ". The release line is
            // either a time-ago string from TimeAgoFormatter or "释放:无" when no skill time is set.
            helper.setText(R.id.tv_number,""+item.getvLevel());
            helper.setText(R.id.tv_signal,"CD时长:"+item.getvCd()+"h ");
            if(item.getvSkillTime()!=null){
                helper.setText(R.id.tv_auto_number,"释放:"+TimeAgoFormatter.formatTimeAgo(item.getvSkillTime()));
            }else{
                helper.setText(R.id.tv_auto_number,"释放:无");
            }
            // This is set explicitly because a recycled row may have had ll_right hidden by the
            // vType 2 branch.
            helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
        }

    }
}
