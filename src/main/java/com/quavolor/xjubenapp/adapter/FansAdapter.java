/*
 * Shows a list of FansInfo rows in a RecyclerView. onCreateViewHolder inflates view_fans_item into
 * an ItemViewHolder whose fields ButterKnife fills. onBindViewHolder sets the nickname and avatar
 * from either the person's own fields or the To fields, depending on listType, toggles the heart
 * by position, and sets an avatar click handler. The click opens UserPageActvity for the matching
 * user id when UserPrefs has a user, and LoginActivity otherwise.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A non-static inner class, so each holder also references its FansAdapter instance.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_user_photo)
            CircleImageView imgUserPhoto;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.iv_heart)
            ImageView ivHeart;

            public ItemViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private List<FansInfo> fans = new ArrayList<FansInfo>();
        private Context context;
        private LayoutInflater inflater;
        //位置小于该值的条目显示爱心，-1 时都不显示
        private int heartCount = -1;
        //1-显示用户自身字段，其他-显示对方(To)字段
        private int listType = 1;

        public FansAdapter(final Context context, final List<FansInfo> fans, final int hearCount, final int listType) {
            this.context = context;
            // The caller's list object is kept as is, so later changes to it show only after the
            // adapter is notified.
            this.fans = fans;
            heartCount = hearCount;
            this.listType = listType;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return fans.size();
        }

        // 绑定数据
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
            // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final FansInfo fansInfo = fans.get(i);
            if (listType == 1) {
                itemViewHolder.tvNickname.setText(fansInfo.getNickname());
                Glide.with(context).load(BaseConstants.BASE_URL + fansInfo.getPhoto()).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(itemViewHolder.imgUserPhoto);
                // With heartCount 3, rows 0, 1 and 2 show the heart and later rows hide it; the
                // else branch resets recycled views.
                if (i < heartCount) {
                    itemViewHolder.ivHeart.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.ivHeart.setVisibility(View.GONE);
                }
            } else {
                // Other list types read nicknameTo and photoTo instead, with the same heart rule.
                itemViewHolder.tvNickname.setText(fansInfo.getNicknameTo());
                Glide.with(context).load(BaseConstants.BASE_URL + fansInfo.getPhotoTo()).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(itemViewHolder.imgUserPhoto);
                if (i < heartCount) {
                    itemViewHolder.ivHeart.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.ivHeart.setVisibility(View.GONE);
                }
            }


            // A new listener is set on every bind, replacing the one left from the row's previous
            // item, and it captures this position's fansInfo.
            itemViewHolder.imgUserPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (UserPrefs.getUser() != null) {
                        final Intent intent = new Intent(context, UserPageActvity.class);
                        // The id follows the same listType split as the displayed fields, so the
                        // opened page belongs to the avatar shown.
                        if (listType == 1) {
                            intent.putExtra("useridTo", fansInfo.getUserid());
                        } else {
                            intent.putExtra("useridTo", fansInfo.getUseridTo());
                        }
                        context.startActivity(intent);
                    } else {
                        final Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // 创建ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself; parent is
            // passed so the layout's params resolve.
            final View view = inflater.inflate(R.layout.view_fans_item, parent, false);
            final RecyclerView.ViewHolder holder = new ItemViewHolder(view);
            return holder;
        }
    }
