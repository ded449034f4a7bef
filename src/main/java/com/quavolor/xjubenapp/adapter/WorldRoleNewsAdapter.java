/*
 * Binds WorldNewsRoleVo entries into feed rows for world conversations. Each row shows a topic and
 * text preview, the world name, message count, relative update time, open state, an optional
 * picture, the speaker's avatar and name, a tag and a count badge. Text previews pass through
 * EmojiManager, and a picture is sized by resizeImageView from the numbers in its path before
 * Glide loads it from BaseConstants.BASE_URL. Each shown or hidden section is set in both
 * branches, so a recycled row never keeps the previous item's state.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorldRoleNewsAdapter extends BaseQuickAdapter<WorldNewsRoleVo, BaseViewHolder> {
    private EmojiManager contentFormatter ;
    public WorldRoleNewsAdapter(int layoutResId, @Nullable List<WorldNewsRoleVo> data) {
        super(layoutResId, data);
        contentFormatter=EmojiManager.getInstance();

    }

    /**
     * Same sizing as in the chat adapter: height comes from the second underscore-separated part
     * of the path and width from the third. The longer side is capped at 500 and the ratio kept.
     * For example, w=1000 and h=600 gives ratio 0.5, so the size becomes 500 by 300; sizes up to
     * 500 stay as they are.
     */
    private ImageView resizeImageView(ImageView imageView, WorldNewsRoleVo item) {
        int w;
        int h;
        w = Integer.parseInt(item.getPic().split("_")[2]);
        h = Integer.parseInt(item.getPic().split("_")[1]);
        if (w > 500 || h > 500) {
            float ratio = 0;
            if (h > w) {
                ratio = 500 / (float) h;
            } else {
                ratio = 500 / (float) w;
            }
            w = (int) (w * ratio);
            h = (int) (h * ratio);
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
        return imageView;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorldNewsRoleVo m) {
        // With no last content and no picture, the preview falls back to the intro. If there is no
        // intro either, the topic row is hidden and the title itself becomes the preview. In every
        // other case the title goes in the topic row and the last content is the preview.
        if (TextUtils.isEmpty(m.getLastContent()) && TextUtils.isEmpty(m.getPic())) {
            if(TextUtils.isEmpty(m.getJubenIntro())){
                baseViewHolder.getView(R.id.rl_topic).setVisibility(View.GONE);
                baseViewHolder.setText(R.id.tv_content, contentFormatter.replaceWithEmoji(m.getTitle()));
            }else{
                baseViewHolder.getView(R.id.rl_topic).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_topic, m.getTitle());
                baseViewHolder.setText(R.id.tv_content, contentFormatter.replaceWithEmoji(m.getJubenIntro()));
            }
        }  else {
            baseViewHolder.getView(R.id.rl_topic).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_topic, m.getTitle());
            baseViewHolder.setText(R.id.tv_content,contentFormatter.replaceWithEmoji( m.getLastContent()));
        }
        baseViewHolder.setText(R.id.world_name, m.getWorldName() + "异世界");
        baseViewHolder.setText(R.id.reply, "消息 " + m.getCommentNumber());
        SimpleDateFormat   sdf   =   new   SimpleDateFormat   ("HH:mm");
        String   time=sdf.format(m.getUpdateTime());
        // The shown time is a relative one that TimeAgoFormatter builds from the update time.
        baseViewHolder.setText(R.id.tv_time, TimeAgoFormatter.formatTimeAgo(m.getUpdateTime()));
        // Only an isOpen value of 0 shows ll_open; any other value hides it.
        if (m.getIsOpen().intValue() == 0) {
            baseViewHolder.getView(R.id.ll_open).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.ll_open).setVisibility(View.GONE);
        }
        // A picture replaces the text preview: image1 is shown and rl_comment_content hidden.
        // Without a picture it is the other way round.
        if (TextUtils.isEmpty(m.getPic())) {
            baseViewHolder.getView(R.id.image1).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.rl_comment_content).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.image1).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.rl_comment_content).setVisibility(View.GONE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + m.getPic())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                    .placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(resizeImageView((ImageView) baseViewHolder.getView(R.id.image1), m));
        }
        // An empty role id marks a narration entry. The avatar then shows the world picture and
        // the name is the fixed "旁白"; otherwise the role photo and role nickname are used.
        if (TextUtils.isEmpty(m.getRoleId())) {//旁白
            Glide.with(mContext).load(BaseConstants.BASE_URL + m.getWorldPic())
                    .crossFade()
                    .placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(((ImageView) baseViewHolder.getView(R.id.photo)));
            baseViewHolder.setText(R.id.name, "旁白");
        } else {
            //加载图片
            Glide.with(mContext).load(BaseConstants.BASE_URL + m.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) baseViewHolder.getView(R.id.photo)));
            baseViewHolder.setText(R.id.name, m.getRoleNickname());
        }
        if (TextUtils.isEmpty(m.getTag())) {
            baseViewHolder.getView(R.id.ll_tag).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.ll_tag).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_tag, m.getTag());
        }
        // The badge is hidden when the count is null or not positive, and capped in text at
        // "999+". For example, 42 shows "42" and 1000 shows "999+".
        if (m.getMsgNum() != null && m.getMsgNum() > 0) {
            baseViewHolder.getView(R.id.ll_number).setVisibility(View.VISIBLE);
            if (m.getMsgNum() > 999) {
                baseViewHolder.setText(R.id.tv_number, "999+");
            } else {
                baseViewHolder.setText(R.id.tv_number, m.getMsgNum() + "");
            }
        } else {
            baseViewHolder.getView(R.id.ll_number).setVisibility(View.GONE);
        }
        // Set for every row, including the rows where the intro is already used as the preview
        // text.
        baseViewHolder.setText(R.id.tv_intro,m.getJubenIntro());
    }
}
