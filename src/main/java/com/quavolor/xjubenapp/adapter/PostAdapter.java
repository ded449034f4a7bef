/*
 * Binds post records into feed rows. BaseQuickAdapter calls convert each time a row is bound or
 * rebound, and convert rewrites every optional section of the recycled holder from the post's
 * fields. The numeric flag picks the header, the story or role image, the recruitment label and
 * the video cover. A title or a level value picks the level badge through bindLevelStyle, and the
 * picture fields pick either a single measured image or the three-slot grid from loadPictures.
 * Images load through Glide from BASE_URL plus the stored path, and child click targets are
 * registered by view id for the host's listener.
 */
package com.quavolor.xjubenapp.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostVo, BaseViewHolder> {

    /**
     * Shared EmojiManager instance, used only to turn post content into emoji-bearing text before
     * it is shown.
     */
    private EmojiManager sessionManager;

    /**
     * layoutResID is the row layout the base adapter inflates; it must hold every view id that
     * convert and its helpers look up, or those lookups have no view to act on.
     */
    public PostAdapter(int layoutResID, List<PostVo> data) {
        super(layoutResID, data);
        sessionManager = EmojiManager.getInstance();
    }

    /**
     * Loads the video cover into iv_video_bg, centre-cropped then rounded, showing bg_f7 while
     * loading and on failure; convert calls it only for flag 11.
     */
    private void loadVideoBackground(BaseViewHolder helper, PostVo post){
        Glide.with(mContext)
                .load(BaseConstants.BASE_URL+post.getVideoBg())
                .bitmapTransform(new CenterCrop(mContext),
                        new RoundedCornersTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into((ImageView) helper.getView(R.id.iv_video_bg));
    }
    /**
     * Gives the world strip the bg_world2 background and the world3_tv text colour; convert calls
     * it only when the post has a world id, just before the world name is written.
     */
    private void applyWorldStyle(BaseViewHolder holder, PostVo post) {
        int layoutPosition = holder.getAdapterPosition();
        holder.getView(R.id.ll_world)
                .setBackgroundResource(R.drawable.bg_world2);
        holder.setTextColor(R.id.world_name, mContext.getResources()
                .getColor(R.color.world3_tv));
    }

    @Override
    protected void convert(BaseViewHolder helper, PostVo post) {

        // Flags 0 and 5 take the same path: avatar, name, level box, and a world strip with a '# '
        // prefixed name, with the topic row hidden. Other flags leave the world strip and topic
        // row alone here. Both are decided again below from wid and topicContent, which override
        // these settings, and the world name written here is replaced there whenever wid is
        // non-empty.
        if (post.getFlag() == 0) {
            helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_world).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPhoto())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into((ImageView) helper.getView(R.id.img_user_photo));
            helper.setText(R.id.name,post.getNickname());
            helper.getView(R.id.rl_level).setVisibility(View.VISIBLE);
            helper.setText(R.id.world_name, "# " + post.getWorldName() + "异世界");
        } else if (post.getFlag() == 5) {
            helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_world).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPhoto())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into((ImageView) helper.getView(R.id.img_user_photo));
            helper.setText(R.id.name,post.getNickname());
            helper.getView(R.id.rl_level).setVisibility(View.VISIBLE);
            helper.setText(R.id.world_name, "# " + post.getWorldName() + "异世界");
        } else {
            helper.getView(R.id.img_user_photo).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPhoto())
                    .crossFade()
                    .placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into((ImageView) helper.getView(R.id.img_user_photo));
            helper.setText(R.id.name, post.getNickname());
            helper.getView(R.id.rl_level).setVisibility(View.VISIBLE);
        }

        // Flag 3 shows the story picture only when storyPic is non-empty. Flag 4 shows the role
        // box and loads the same storyPic path into iv_role instead. Every other flag hides both,
        // which clears what a recycled holder showed before.
        if(post.getFlag() == 3){
            helper.getView(R.id.rl_role).setVisibility(View.GONE);
            if(TextUtils.isEmpty(post.getStoryPic())){
                helper.getView(R.id.iv_story_pic).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_story_pic).setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(BaseConstants.BASE_URL + post.getStoryPic())
                        .crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into((ImageView) helper.getView(R.id.iv_story_pic));
            }
        }else if(post.getFlag() == 4){
            helper.getView(R.id.rl_role).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_story_pic).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + post.getStoryPic())
                    .crossFade()
                    .placeholder(R.drawable.bg_f7)
                    .error(R.drawable.bg_f7)
                    .into((ImageView) helper.getView(R.id.iv_role));
        }else{
            helper.getView(R.id.rl_role).setVisibility(View.GONE);
            helper.getView(R.id.iv_story_pic).setVisibility(View.GONE);
        }

        // Level badge precedence: a non-empty title wins, with the fire icon and yellow outline.
        // Otherwise title1Value is matched against the inclusive [down, up] ranges of
        // GameConstants.LEVELS, and the first hit styles the badge. Otherwise the default level1
        // badge and its fixed text are used. For example, if LEVELS held 0–99 and 100–199, a value
        // of 150 fails index 0, matches index 1 and gets the level2 look. If no range matches, the
        // badge views are not written at all.
        if (!TextUtils.isEmpty(post.getTitle())) {
            helper.setText(R.id.tv_level, post.getTitle());
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.line_yellow_2);
            ((ImageView)helper.getView(R.id.iv_level)).setImageResource(R.drawable.icon_fire);
        }else if (post.getTitle1Value() != null){
            List<LevelVo> list = GameConstants.LEVELS;
            for (int j = 0; j < list.size(); j++) {
                LevelVo levelVo = list.get(j);
                if (post.getTitle1Value() >= levelVo.getDown() && post.getTitle1Value() <= levelVo.getUp()) {
                    bindLevelStyle(j, levelVo, helper);
                    break;
                }
            }
        }else {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView)helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
            helper.setText(R.id.tv_level, "萌新玩家");
        }

        // The counts are joined with an empty string so that the String overload of setText is
        // used; an int argument would be read as a string resource id.
        helper.setText(R.id.tv_news_title, sessionManager.replaceWithEmoji(post.getContent()));
        helper.setText(R.id.tv_news_comment1, post.getCommentNumber() + "");
        helper.setText(R.id.tv_news_like1, post.getLikeNumber() + "");

        if(post.isLikeFlag()){
            ((ImageView)helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like_click);
        }else{
            ((ImageView)helper.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_like);
        }

        // This check, not the flag block above, finally decides the topic row for every flag.
        if (TextUtils.isEmpty(post.getTopicContent())) {
            helper.getView(R.id.ll_topic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_topic, post.getTopicContent());
        }

        // Picture layout: with no pic1, both containers are hidden. pic1 without pic2 uses the
        // single-image view. pic1 with pic2 uses the grid, where pic3 is optional. pic2 or pic3
        // without pic1 shows nothing.
        if (TextUtils.isEmpty(post.getPic1())) {
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(post.getPic1()) && TextUtils.isEmpty(post.getPic2())){//只显示第一个图片
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            ImageView picView = helper.getView(R.id.iv_news_pic);
            String picUrl = BaseConstants.BASE_URL + post.getPic1();
            // The URL is stored as a tag before the asynchronous load, so the callback can tell
            // whether this holder has since been rebound to another post.
            picView.setTag(R.id.iv_news_pic, picUrl);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL + post.getPic1())
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // A mismatched tag drops the result, so a late bitmap from an earlier
                            // post never starts a resize on the view that now shows a different
                            // one.
                            if (!picUrl.equals(picView.getTag(R.id.iv_news_pic))) {
                                return;
                            }
                            int picWidth = resource.getWidth();
                            int picHeight = resource.getHeight();
                            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                            // Integer division means only a height of at least four times the
                            // width counts as tall. For example, 1000x4000 gives 4 and takes the
                            // fixed 100dp by 180dp size, while 1000x3999 gives 3 and keeps the
                            // original size. The bitmap fetched here is only measured; a second
                            // Glide request fills the view.
                            if(picHeight / picWidth > 3){
                                int dpHeight = com.app.hubert.guide.util.ScreenUtils.dp2px(mContext, 180);
                                int dpWidth = com.app.hubert.guide.util.ScreenUtils.dp2px(mContext, 100);
                                Glide.with(mContext)
                                        .load(BaseConstants.BASE_URL + post.getPic1())
                                        .bitmapTransform(new CenterCrop(mContext),
                                                new RoundedCornersTransform(mContext))
                                        .crossFade()
                                        .placeholder(R.mipmap.img_bg)
                                        .error(R.mipmap.img_bg)
                                        .override(dpWidth, dpHeight)
                                        .into((ImageView) helper.getView(R.id.iv_news_pic));
                            }else{
                                Glide.with(mContext)
                                        .load(BaseConstants.BASE_URL + post.getPic1())
                                        .bitmapTransform(new CenterCrop(mContext),
                                                new RoundedCornersTransform(mContext))
                                        .crossFade()
                                        .placeholder(R.mipmap.img_bg)
                                        .error(R.mipmap.img_bg)
                                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .into((ImageView) helper.getView(R.id.iv_news_pic));
                            }

                        }
                    });

            // The click target is registered at bind time, whether or not the load callback ever
            // runs.
            helper.addOnClickListener(R.id.iv_news_pic);
        }else{
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.VISIBLE);
            // The grid is filled slot by slot, and ll_pic2 and ll_pic3 are then hidden for every
            // multi-picture post.
            loadPictures(post, helper);
            helper.getView(R.id.ll_pic2).setVisibility(View.GONE);
            helper.getView(R.id.ll_pic3).setVisibility(View.GONE);
        }

        // BaseQuickAdapter routes taps on these ids to its item-child-click listener, where the
        // host tells them apart by view id.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.ll_user);
        helper.addOnClickListener(R.id.tv_news_title);

        // Recruitment label: flags 6, 7 and 10 show a fixed label. Flag 8 writes its label but
        // keeps the view hidden, and any other flag hides it. The click target is registered for
        // every flag, but a hidden view receives no taps.
        if (post.getFlag() == 6) {
            helper.getView(R.id.tv_news_flag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_news_flag, "# 剧本招募");
        } else if (post.getFlag() == 7) {
            helper.setText(R.id.tv_news_flag, "# 对戏招募");
            helper.getView(R.id.tv_news_flag).setVisibility(View.VISIBLE);
        }else if (post.getFlag() == 8) {
            helper.setText(R.id.tv_news_flag, "# 晒戏");
            helper.getView(R.id.tv_news_flag).setVisibility(View.GONE);
        }else if (post.getFlag() == 10) {
            helper.setText(R.id.tv_news_flag, "# 招募一个固定角色");
            helper.getView(R.id.tv_news_flag).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_news_flag).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_news_flag);

        // The world strip is shown only for posts with a world id, which overrides the flag-based
        // visibility above, and its name is written here without the '# ' prefix.
        if (TextUtils.isEmpty(post.getWid())) {
            helper.getView(R.id.ll_world).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_world).setVisibility(View.VISIBLE);
            applyWorldStyle(helper, post);
            helper.setText(R.id.world_name, post.getWorldName() + "异世界");
            helper.addOnClickListener(R.id.ll_world);
        }

        // Fresh RelativeLayout params are built on each bind, copying only the current width and
        // height, so rules from a previous bind do not pile up. Without a role sign, the name
        // block is centred vertically beside the avatar; with one, it is aligned to the top. Both
        // cases get an 8dp start margin.
        LinearLayout layoutName = helper.getView(R.id.ll_name);
        if (TextUtils.isEmpty(post.getRoleSign())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutName.getLayoutParams());
            lp.addRule(RelativeLayout.CENTER_VERTICAL, R.id.header);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            lp.setMarginStart(DisplayUtils.dipToPx(8));
            layoutName.setLayoutParams(lp);
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutName.getLayoutParams());
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.header);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_user_photo);
            lp.setMarginStart(DisplayUtils.dipToPx(8));
            layoutName.setLayoutParams(lp);
            helper.setText(R.id.tv_sign, post.getRoleSign());
        }

        // This runs last, so for flag 11 it hides both picture containers after the picture block
        // may have shown them, and the video box takes their place. getFlag returns a boxed value:
        // it is compared with equals here and unboxed in the == checks above.
        if (post.getFlag().equals(11)){
            helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_news_pic_only_one).setVisibility(View.GONE);
            helper.getView(R.id.ll_comment_detail_img).setVisibility(View.GONE);
            //加载背景图
            loadVideoBackground(helper, post);
            helper.addOnClickListener(R.id.rl_video);
        }else{
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
        }
    }

    /**
     * Applies a level found in LEVELS: its title becomes the badge text, index 0 gets the level1
     * background and icon, and any higher index shares the level2 look.
     */
    public void bindLevelStyle(int i, LevelVo item, BaseViewHolder holder) {
        holder.setText(R.id.tv_level, item.getTitle1());
        if (i == 0) {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView)holder.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
        } else {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level2);
            ((ImageView)holder.getView(R.id.iv_level)).setImageResource(R.drawable.level2);
        }
    }

    /**
     * Fills the three grid slots independently from pic1 to pic3. Each non-empty path is
     * centre-cropped with rounded corners and registered as a click target.
     */
    public void loadPictures(PostVo post, BaseViewHolder helper) {

        if (!TextUtils.isEmpty(post.getPic1())) {
            helper.getView(R.id.pic1).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPic1())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic1));
            helper.addOnClickListener(R.id.pic1);
        } else {
            // An empty first or second slot becomes INVISIBLE and still takes up its space, while
            // an empty third slot becomes GONE and collapses.
            helper.getView(R.id.pic1).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(post.getPic2())) {
            helper.getView(R.id.pic2).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPic2())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic2));
            helper.addOnClickListener(R.id.pic2);
        } else {
            helper.getView(R.id.pic2).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(post.getPic3())) {
            helper.getView(R.id.pic3).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BaseConstants.BASE_URL+post.getPic3())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext, 4))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into((ImageView) helper.getView(R.id.pic3));
            helper.addOnClickListener(R.id.pic3);
        } else {
            helper.getView(R.id.pic3).setVisibility(View.GONE);
        }

    }

}
