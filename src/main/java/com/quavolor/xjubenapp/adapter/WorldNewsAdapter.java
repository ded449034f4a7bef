/*
 * Binds each PostVo to a feed row with the author's avatar and nickname, emoji-converted content,
 * counts, relative time, pictures, a level badge, a flag tag, an optional role sign and the like
 * icon. BaseQuickAdapter calls convert once per shown row. Picture layout is chosen from pic1 and
 * pic2 as in the other adapters, with the grid handled by bindPicGrid. The badge comes from the
 * post's title, or else from finding which GameConstants.LEVELS range contains title1Value, styled
 * by bindLevel. Clicks on the like, comment, header, content, delete, flag and picture views are
 * registered as child clicks, so the screen that owns the adapter handles them.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldNewsAdapter extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * Shared formatter taken from EmojiManager.getInstance(); only its replaceWithEmoji is used,
     * for the text in tv_comment_comment.
     */
    private EmojiManager contentFormatter = EmojiManager.getInstance();

    public WorldNewsAdapter(int layoutResId, List<PostVo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PostVo item) {
        // The avatar path is appended to BASE_URL, and default_header1 stays if loading fails.
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(((ImageView) helper.getView(R.id.img_user_photo)));

        helper.setText(R.id.name, item.getNickname());
        String content = item.getContent();
        helper.setText(R.id.tv_comment_comment, contentFormatter.replaceWithEmoji(content));

        // Concatenating with "" makes setText take the CharSequence overload instead of reading
        // the number as a string resource id.
        helper.setText(R.id.tv_news_comment1, "" + item.getCommentNumber());
        helper.setText(R.id.tv_news_like1, "" + item.getLikeNumber());

        // The reply block is hidden on every bind of this adapter.
        helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);

        // The raw creation time is turned into relative text by TimeAgoFormatter.formatTimeAgo.
        helper.setText(R.id.tv_time, TimeAgoFormatter.formatTimeAgo(item.getCreateTime()));

        // Empty pic1 hides both picture containers whatever pic2 holds; pic1 alone gives the
        // single image; pic1 plus pic2 gives the grid.
        if (TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            // Integer.MIN_VALUE in override is Glide's original-size marker, so the single image
            // is loaded at its own dimensions.
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(((ImageView) helper.getView(R.id.iv_news_pic)));
            helper.addOnClickListener(R.id.iv_news_pic);
        } else {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            bindPicGrid(item, helper);
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
        }

        // A non-empty title takes priority over any level value, and title1Value is looked at only
        // when no title is set.
        if (!TextUtils.isEmpty(item.getTitle())) {
            // 如果有头衔 无视等级 显示头衔
            helper.setText(R.id.tv_level, item.getTitle());
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.line_yellow_2);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.icon_fire);
        } else if (item.getTitle1Value() != null) {
            // 如果有等级 就显示对应 等级
            for (int i = 0; i < GameConstants.LEVELS.size(); i++) {
                // Ranges are checked in list order and the first match wins, with both bounds
                // inclusive: if the first entry spanned 0 to 10, a value of 10 would match index
                // 0.
                LevelVo levelVo = GameConstants.LEVELS.get(i);
                if (item.getTitle1Value() >= levelVo.getDown() && item.getTitle1Value() <= levelVo.getUp()) {
                    // The list index is passed on because bindLevel styles index 0 differently
                    // from every later level.
                    bindLevel(i, levelVo, helper);
                    break;
                }
            }
        } else {
            // 如果没有 等级 显示 萌新玩家
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
            // With neither a title nor a level value, the badge shows the first-level style and
            // the label "萌新玩家".
            helper.setText(R.id.tv_level, "萌新玩家");
        }

        // These ids are registered as child clicks, so taps on them reach the adapter's
        // child-click listener, not the row's own click.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.rl_comment_content);
        helper.addOnClickListener(R.id.del);


        // Flags 6 and 7 show a recruitment tag. Flag 8 sets its text but keeps the tag hidden, and
        // any other flag hides it.
        if (item.getFlag() == 6) {
            helper.getView(R.id.tv_news_flag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_news_flag, "# 我发布了一条剧本招募，快来玩");
        } else if (item.getFlag() == 7) {
            helper.setText(R.id.tv_news_flag, "# 我发布了一条对戏招募，快来玩");
            helper.getView(R.id.tv_news_flag).setVisibility(View.VISIBLE);
        } else if (item.getFlag() == 8) {
            helper.setText(R.id.tv_news_flag, "# 进行一个晒戏");
            helper.getView(R.id.tv_news_flag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_news_flag).setVisibility(View.GONE);
        }
        // The click is registered whatever the flag, but a hidden tag cannot be tapped.
        helper.addOnClickListener(R.id.tv_news_flag);

        // The name block is placed again on every bind because its position depends on whether a
        // role sign is present.
        LinearLayout llName = helper.getView(R.id.ll_name);
        if (TextUtils.isEmpty(item.getRoleSign())) {
            // The params are built from getLayoutParams() typed as ViewGroup.LayoutParams, so only
            // width and height carry over; rules and margins start empty, which is why the margin
            // is set again here.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(llName.getLayoutParams());
            // Without a sign the name block is centred vertically beside the avatar, 8dp from it.
            rp.addRule(RelativeLayout.CENTER_VERTICAL, R.id.header);
            rp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            rp.setMarginStart(DisplayUtils.dipToPx(8));
            llName.setLayoutParams(rp);
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(llName.getLayoutParams());
            // With a sign, the name block aligns to the top of R.id.header so the visible tv_sign
            // has room below it.
            rp.addRule(RelativeLayout.ALIGN_TOP, R.id.header);
            rp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            rp.setMarginStart(DisplayUtils.dipToPx(8));
            llName.setLayoutParams(rp);
            helper.setText(R.id.tv_sign, item.getRoleSign());
        }


        // 是否点赞
        if (item.isLikeFlag()) {
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        } else {
            ((ImageView) helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }
    }

    /**
     * Sets the badge text to the level's title1. Index 0 gets bg_level1 and level1, and each later
     * index shares bg_level2 and level2.
     */
    public void bindLevel(int index, LevelVo levelVo, BaseViewHolder helper) {
        helper.setText(R.id.tv_level, levelVo.getTitle1());
        if (index == 0) {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
        } else {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level2);
            ((ImageView) helper.getView(R.id.iv_level)).setImageResource(R.drawable.level2);
        }
    }

    /**
     * Fills pic1 to pic3 with default rounded corners and a child click for each shown image. From
     * convert, pic1 and pic2 are always non-empty here.
     */
    public void bindPicGrid(PostVo item, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(item.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic1()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic1)));
            helper.addOnClickListener(R.id.pic1);
        } else {
            // An empty slot is GONE, so the remaining images close up instead of keeping a blank
            // space.
            helper.getView(R.id.pic1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic2()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic2)));
            helper.addOnClickListener(R.id.pic2);
        } else {
            helper.getView(R.id.pic2).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseConstants.BASE_URL +item.getPic3()).bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext)).crossFade().placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(((ImageView) helper.getView(R.id.pic3)));
            helper.addOnClickListener(R.id.pic3);
        } else {
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }
    }
}
