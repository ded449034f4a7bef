/*
 * Renders a message list in which each CityBookMsgInfo picks one of three row layouts by its flag:
 * flag 2 uses the left bubble, flag 1 the right bubble, and any other flag a centered text-only
 * row. Each branch shows exactly one of the left, right and ll_other containers and hides the
 * other two, so a recycled row never shows two layouts at once.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityBookMsgInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActionBookMsgAdapter extends BaseQuickAdapter<CityBookMsgInfo, BaseViewHolder> {

    protected ActionBookMsgAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBookMsgInfo item) {
        // Only the visible bubble's photo, name and text are filled. The hidden side keeps
        // whatever it held from an earlier item, which cannot be seen because that side is gone.
        if(item.getFlag()==2){
            helper.getView(R.id.left).setVisibility(View.VISIBLE);
            helper.getView(R.id.right).setVisibility(View.GONE);
            helper.getView(R.id.ll_other).setVisibility(View.GONE);



            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) helper.getView(R.id.img_user_photo1)));

            helper.setText(R.id.tv_name1,item.getRoleNickname());


            helper.setText(R.id.left_msg1,item.getContent());

        }else if(item.getFlag()==1){
            helper.getView(R.id.left).setVisibility(View.GONE);
            helper.getView(R.id.right).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_other).setVisibility(View.GONE);

            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) helper.getView(R.id.img_user_photo2)));
            helper.setText(R.id.tv_name2,item.getRoleNickname());

            helper.setText(R.id.right_msg,item.getContent());
        }else{
            helper.getView(R.id.left).setVisibility(View.GONE);
            helper.getView(R.id.right).setVisibility(View.GONE);
            helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);

            helper.setText(R.id.other,item.getContent());
        }
    }
}
