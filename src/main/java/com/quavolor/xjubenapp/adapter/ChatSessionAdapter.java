/*
 * Renders one chat-session row per ChatSession: convert picks the square or round avatar view by
 * chat type, then fills name, author line, last message, apply-status tag, relative time and
 * unread badge. The steps run in a fixed order because updateApplyStatus reads the author line's
 * visibility set just before it and may overwrite the last-message text. A sayTp other than 1, 2
 * or 3 leaves the avatar and name views as they were.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.ChatSession;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatSessionAdapter extends BaseQuickAdapter<ChatSession, BaseViewHolder> {
    public ChatSessionAdapter(final int viewResId, final List<ChatSession> data) {
        super(viewResId, data);
    }

    /**
     * 加载头像
     */
    private void loadAvatar(final ChatSession data, final ImageView imageView) {
        if (data.getSayTp() == 1) {
            //用户的聊天，图像是从用户头像获取
            Glide.with(mContext).load(BaseConstants.BASE_URL + data.getPhotoTo()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imageView);
        } else if (data.getSayTp() == 2) {
            //角色聊天，图像是从角色头像获取
            Glide.with(mContext).load(BaseConstants.BASE_URL + data.getRolePhotoTo()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imageView);
        } else if (data.getSayTp() == 3) {
            Glide.with(mContext).load(BaseConstants.BASE_URL + data.getRolePhotoTo()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imageView);
        }
    }

    /**
     * 更新申请状态标签
     */
    private void updateApplyStatus(final BaseViewHolder holder, final ChatSession data) {
        final View viewApplyStatus = holder.getView(R.id.ll_apply_status);
        final View viewAuthorName = holder.getView(R.id.ll_author_name);
        // Statuses null, 0, 2 and 5 hide the tag and skip the layout and switch work; the null
        // test comes first, so the later comparisons and the switch never unbox a null.
        if (data.getApplyStatus() == null || data.getApplyStatus() == 0 || data.getApplyStatus() == 2 || data.getApplyStatus() == 5) {
            viewApplyStatus.setVisibility(View.GONE);
            return;
        }
        viewApplyStatus.setVisibility(View.VISIBLE);

        //根据作者名是否可见调整位置
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewApplyStatus.getLayoutParams();
        // addRule replaces the anchor already stored for the same verb, so a recycled row whose
        // author line changed does not keep its old RIGHT_OF target; both branches align the tag's
        // top with tv_name1.
        if (viewAuthorName.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.ll_author_name);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name1);
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_name1);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name1);
        }
        // Setting the params again requests a new layout so the changed rules take effect.
        viewApplyStatus.setLayoutParams(params);

        // Statuses 1 and 4 get an orange tag, and 3 and 6 a red one that also replaces the
        // last-message text with a review-rejected notice; for example 4 shows an orange "申请中".
        // Any value outside 1 to 6 hides the tag.
        switch (data.getApplyStatus()) {
            case 1: {
                holder.setText(R.id.tv_apply_status, "待审核");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_orange);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_orange_text));
                break;
            }
            case 2: {
                holder.setText(R.id.tv_apply_status, "已通过");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_green);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_green_text));
                break;
            }
            case 3: {
                holder.setText(R.id.tv_apply_status, "未通过");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_red);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_red_text));
                holder.setText(R.id.content, "审核未通过");
                break;
            }
            case 4: {
                holder.setText(R.id.tv_apply_status, "申请中");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_orange);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_orange_text));
                break;
            }
            case 5: {
                holder.setText(R.id.tv_apply_status, "已通过");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_green);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_green_text));
                break;
            }
            case 6: {
                holder.setText(R.id.tv_apply_status, "未通过");
                viewApplyStatus.setBackgroundResource(R.drawable.bg_apply_status_red);
                holder.setTextColor(R.id.tv_apply_status, mContext.getResources().getColor(R.color.apply_status_red_text));
                holder.setText(R.id.content, "审核未通过");
                break;
            }
            default:
                viewApplyStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 设置会话名称
     */
    private void bindName(final BaseViewHolder holder, final ChatSession data) {
        // The null check keeps getChatType() from unboxing null; group chats show the chat title
        // whatever sayTp is.
        if (data.getChatType() != null && data.getChatType() == 2) {
            //群聊，直接显示群名称
            holder.setText(R.id.tv_name1, data.getChatTitle());
        } else if (data.getSayTp() == 1) {
            holder.setText(R.id.tv_name1, data.getNicknameTo());//对方用户昵称
        } else if (data.getSayTp() == 2) {
            holder.setText(R.id.tv_name1, data.getRoleNameTo());//对方角色昵称
        } else if (data.getSayTp() == 3) {
            holder.setText(R.id.tv_name1, data.getRoleNameTo());//对方角色昵称
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChatSession data) {
        final ImageView imgPhoto = (ImageView) holder.getView(R.id.photo);
        final ImageView imgPhotoRound = (ImageView) holder.getView(R.id.photo_round);
        // Chat type 2 shows the round image and hides the square one, and every other type does
        // the reverse, so each row shows one avatar view.
        final boolean isGroupChat = data.getChatType() != null && data.getChatType() == 2;
        if (isGroupChat) {
            imgPhoto.setVisibility(View.GONE);
            imgPhotoRound.setVisibility(View.VISIBLE);
            loadAvatar(data, imgPhotoRound);
        } else {
            imgPhoto.setVisibility(View.VISIBLE);
            imgPhotoRound.setVisibility(View.GONE);
            loadAvatar(data, imgPhoto);
        }
        bindName(holder, data);

        // Only chat type 1 shows the author line, filled with the other user's nickname; this
        // visibility must be set before updateApplyStatus positions the tag beside it.
        if (data.getChatType() != null && data.getChatType() == 1) {
            holder.getView(R.id.ll_author_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_author_name, data.getNicknameTo());//对方用户昵称
        } else {
            holder.getView(R.id.ll_author_name).setVisibility(View.GONE);
        }

        // Empty content writes an empty string so a recycled row drops the previous session's
        // message; this runs before updateApplyStatus so that statuses 3 and 6 can replace it.
        if (TextUtils.isEmpty(data.getLastContent())) {
            holder.setText(R.id.content, "");
        } else {
            holder.setText(R.id.content, data.getLastContent());
        }

        //申请状态标签
        updateApplyStatus(holder, data);

        // A null update time leaves the time view unchanged.
        if (data.getUpdateTime() != null) {
            holder.setText(R.id.time, TimeAgoFormatter.formatTimeAgo(data.getUpdateTime()));
        }

        //未读消息数角标
        if (data.getUnreadNum() != null && data.getUnreadNum() > 0) {
            // Reached only for a positive count: 3 unread shows the badge with the text 3, while
            // null or 0 take the else branch and hide it.
            holder.getView(R.id.ll_letter).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_number_letter, "" + data.getUnreadNum());
        } else {
            holder.getView(R.id.ll_letter).setVisibility(View.GONE);
        }
    }
}
