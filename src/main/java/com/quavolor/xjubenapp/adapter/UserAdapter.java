/*
 * Binds a user row from UserVo1: the avatar loads from BASE_URL plus the item's relative avatar
 * path, and the nickname goes into the name view.
 */
package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.UserVo1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<UserVo1, BaseViewHolder> {


    public UserAdapter(int layoutResId, List<UserVo1> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVo1 item) {
        // The default header image is used both as the placeholder and on load failure. This keeps
        // a recycled row from briefly showing another user's avatar.
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getAvatarurl()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into((ImageView)helper.getView(R.id.img_user_photo));
        helper.setText(R.id.name,item.getNickname());
    }
}
