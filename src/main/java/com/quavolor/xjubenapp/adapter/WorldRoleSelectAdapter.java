package com.quavolor.xjubenapp.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import b.b.a.g_2;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one selectable role row: name, intro and photo.
 */
public class WorldRoleSelectAdapter extends BaseQuickAdapter<WorldRoleInfo, BaseViewHolder> {

    public WorldRoleSelectAdapter(int layoutResId, @Nullable List<WorldRoleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldRoleInfo item) {

        helper.setText(R.id.tv_nickname,item.getRoleName());
        helper.setText(R.id.tv_intro,item.getRoleIntro());

        // The photo value is a relative path appended to a fixed base address.
        ImageView imageView=helper.getView(R.id.img_user_photo);
        // role photo, with the default header as placeholder and error image
        g_2.t(mContext)
                .w("https://www.storyworld.example/"+item.getRolePhoto())
                .C()
                .H(R.mipmap.default_header1)
                .D(R.mipmap.default_header1)
                .m(imageView);
    }
}
