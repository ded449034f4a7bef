/*
 * Binds a PostReplyVo reply row the way WorldReplyAdapter does, without the nickname and role-sign
 * handling: avatar, emoji-converted content, like count, optional quoted reply, delete control,
 * and a level badge chosen from title, LEVELS range or default. The protected constructor passes 0
 * as the layout id and no data list. Each optional view is set in both branches because holders
 * are recycled.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.LevelVo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorldReplyAdapter1 extends BaseQuickAdapter<PostReplyVo, BaseViewHolder> {

    private EmojiManager textFormatter = EmojiManager.getInstance();
    private int deleteMode=0;//0表示没删除，1表示删除
    protected WorldReplyAdapter1() {
        super(0);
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
        LinearLayout layout = helper.getView(R.id.ll_name);
        helper.setText(R.id.tv_comment_comment, textFormatter.replaceWithEmoji(item.getContent()));
        helper.setText(R.id.tv_news_like1,item.getLikeCount()+"");
        // A flag of 1 hides the quote. Any other value shows "@nicknameTo  contentTo" through
        // emoji conversion, with ll_title hidden and part shown.
        if(item.getFlag()==1){
            helper.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
            helper.getView(R.id.part).setVisibility(View.VISIBLE);
            helper.setText(R.id.part, textFormatter.replaceWithEmoji("@"+ item.getNicknameTo() + "  " + item.getContentTo()));
        }
        // del is visible only when deleteMode is 1; any other value hides it.
        if(deleteMode==1){
            helper.getView(R.id.del).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.del).setVisibility(View.GONE);
        }

        // A non-empty title wins. Otherwise the first LEVELS entry whose inclusive down-to-up
        // range holds title1Value is used. For example, a value of 0 with a first range of [0,10]
        // matches index 0 and gets level1 styling. A null value falls to the default badge with
        // fixed text.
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
        // These child clicks reach the host through the adapter's child-click listener, whatever
        // is visible.
        helper.addOnClickListener(R.id.ll_news_like);
        helper.addOnClickListener(R.id.ll_header);
        helper.addOnClickListener(R.id.ll_news_comment);
        helper.addOnClickListener(R.id.del);
    }

    /**
     * Sets the matched level's title1 text. Index 0 gets the level1 background and icon, and any
     * later index gets level2.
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
