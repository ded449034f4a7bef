/*
 * Binds each PostReplyVo in a reply list: avatar, nickname, optional role sign, emoji-converted
 * content, like count, an optional quote of the reply being answered, a delete control and a level
 * badge. convert places the name block according to whether a role sign exists. It then takes the
 * badge from the reply's title, from the GameConstants.LEVELS range holding its title1Value via
 * setLevelView, or from a default. deleteMode is fixed per adapter at construction and applies to
 * every row, and each optional view is set in both branches because holders are recycled.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorldReplyAdapter extends BaseQuickAdapter<PostReplyVo, BaseViewHolder> {

    private EmojiManager textFormatter;
    private int deleteMode=0;//0表示没删除，1表示删除
    public WorldReplyAdapter(int layoutResId, List<PostReplyVo> data,int deleteMode) {
        super(layoutResId, data);
        textFormatter = EmojiManager.getInstance();
        this.deleteMode=deleteMode;
    }
    @Override
    protected void convert(BaseViewHolder helper, PostReplyVo item) {
        Glide
                .with(mContext)
                .load(BaseConstants.BASE_URL + item
                        .getPhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(((ImageView) helper.getView(R.id.img_user_photo)));
        helper.setText(R.id.name,item.getNickname());
        LinearLayout layout = helper.getView(R.id.ll_name);
        // Fresh layout params are built on each bind, copying only width and height from the
        // current ones. This keeps the other branch's CENTER_VERTICAL or ALIGN_PARENT_TOP rule
        // from staying on a recycled row, and it is why the 8dp start margin is set again in both
        // branches.
        if(TextUtils.isEmpty(item.getRoleSign())){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.header);
            params.addRule(RelativeLayout.RIGHT_OF,R.id.img_user_photo);
            params.setMarginStart(DisplayUtils.dipToPx(8));
            layout.setLayoutParams(params);
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout.getLayoutParams());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,R.id.header);
            params.addRule(RelativeLayout.RIGHT_OF,R.id.img_user_photo);
            params.setMarginStart(DisplayUtils.dipToPx(8));
            layout.setLayoutParams(params);
            helper.setText(R.id.tv_sign,item.getRoleSign());
        }
        helper.setText(R.id.tv_comment_comment, textFormatter.replaceWithEmoji(item.getContent()));
        helper.setText(R.id.tv_news_like1,item.getLikeCount()+"");
        // A flag of 1 hides the quote. Any other value shows "@nicknameTo  contentTo" through
        // emoji conversion and hides ll_title.
        if(item.getFlag()==1){
            helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
            helper.getView(R.id.part).setVisibility(View.VISIBLE);
            helper.setText(R.id.part, textFormatter.replaceWithEmoji("@"+ item.getNicknameTo() + "  " + item.getContentTo()));
        }
        // Every row follows the adapter-wide deleteMode; del is visible only for 1.
        if(deleteMode==1){
            helper.getView(R.id.del).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.del).setVisibility(View.GONE);
        }

        // Badge priority: a non-empty title is shown with fire styling. Otherwise title1Value is
        // matched against LEVELS, whose down and up bounds are both inclusive, and the first match
        // wins. A null value gets the default level1 badge with fixed text. For example, with
        // ranges [0,99] and [100,499] a value of 100 matches index 1. If no range holds the value,
        // the level views keep what the recycled row last showed.
        if(!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_level,item.getTitle());
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.line_yellow_2);
            ((ImageView)helper.getView(R.id.iv_level)).setImageResource(R.drawable.icon_fire);
        }else if(item.getTitle1Value()!=null){
            for (int i=0;i<GameConstants.LEVELS.size();i++) {
                LevelVo levelVo =  GameConstants.LEVELS.get(i);
                if(item.getTitle1Value()>=levelVo.getDown() && item.getTitle1Value()<=levelVo.getUp()){
                    setLevelView(i,levelVo,helper);
                    break;
                }
            }
        }
        else {
            helper.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView)helper.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
            helper.setText(R.id.tv_level,"萌新玩家");
        }
        // Like, header, comment and delete clicks go to the adapter's child-click listener; del is
        // registered even while hidden.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.del);
    }

    /**
     * Writes the matched level's title1 text and picks styling by position alone: index 0 gets the
     * level1 background and icon, and every later index shares the level2 ones.
     */
    public void setLevelView(int i,LevelVo levelVo,BaseViewHolder viewHolder){
        viewHolder.setText(R.id.tv_level,levelVo.getTitle1());
        if(i==0){
            viewHolder.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level1);
            ((ImageView)viewHolder.getView(R.id.iv_level)).setImageResource(R.drawable.level1);
        }else {
            viewHolder.getView(R.id.rl_level).setBackgroundResource(R.drawable.bg_level2);
            ((ImageView)viewHolder.getView(R.id.iv_level)).setImageResource(R.drawable.level2);
        }
    }
}
