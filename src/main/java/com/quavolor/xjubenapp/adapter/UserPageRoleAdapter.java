/*
 * Shows each ActionInfoVo as one text line. A bracketed label is chosen from actionType and
 * prefixed to the content, and the whole string is passed through EmojiManager.replaceWithEmoji.
 */
package com.quavolor.xjubenapp.adapter;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.ActionInfoVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserPageRoleAdapter extends BaseQuickAdapter<ActionInfoVo, BaseViewHolder> {


    private EmojiManager contentFormatter = EmojiManager.getInstance();

    protected UserPageRoleAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionInfoVo item) {
        // actionType 0 and 1 get their own labels, and every other value, including negatives,
        // falls to the third label.
        if(item.getActionType()==0) {
            // The label is joined to the content before emoji replacement, so replacement sees the
            // combined text.
            helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji("【公共剧场】"+item.getContent()));
        }else if(item.getActionType()==1){
            helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji("【私人剧场】"+item.getContent()));
        }else{
            helper.setText(R.id.tv_content, contentFormatter.replaceWithEmoji("【角色日常】"+item.getContent()));
        }
    }
}
