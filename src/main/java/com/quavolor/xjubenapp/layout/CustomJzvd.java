/*
 * Video player view built on JzvdStd that inflates view_video1 and adds a title bar on top. init
 * looks up the title bar views and turns taps on its right-hand area and its back area into
 * TaggedValue events 38 and 39, posted through EventBusUtils, so other code can react without
 * holding a reference to the player. Taps on the player itself flip the title bar between shown
 * and gone.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

public class CustomJzvd extends JzvdStd {
    RelativeLayout rlVideoTitle;
    LinearLayout llTitleRight;
    LinearLayout llBack;
    /**
     * Starts false, so the first tap on the player shows the title bar and the next one hides it
     * again.
     */
    private boolean isTitleVisible = false;
    Context context;
    public CustomJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void postTitleRightEvent(){
        EventBusUtils.postWrapped(new TaggedValue<>(38));
    }

    private void postBackEvent(){
        EventBusUtils.postWrapped(new TaggedValue<>(39));
    }
    private void onTitleRightClick(View view){
        postTitleRightEvent();
    }
    private void onBackClick(View view){
        postBackEvent();
    }
    @Override
    public void init(Context context) {
        super.init(context);

        // These lookups come after super.init so that the view_video1 layout is already in place.
        rlVideoTitle = findViewById(R.id.rl_video_title);
        llTitleRight = findViewById(R.id.ll_title_right);
        llTitleRight.setOnClickListener(this::onTitleRightClick);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this::onBackClick);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!isTitleVisible){
            rlVideoTitle.setVisibility(View.VISIBLE);
        }else{
            rlVideoTitle.setVisibility(GONE);
        }
        isTitleVisible = !isTitleVisible;
    }

    /** 设置可选出现删除按钮*/
    public void setDelView(boolean have){
        // llTitleRight is only looked up in init, so this must be called after init has run.
        if(have){
            llTitleRight.setVisibility(View.VISIBLE);
        } else {
            llTitleRight.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video1;
    }
}
