/*
 * Connects VideoCreateActivity to its layout: each required view is found by id in source, cast
 * and stored in the activity's field. Six clickable views also get listeners that call the
 * matching activity handlers: back, addFrontPic, addBgPic, clickMsg, clickStart and addAudio.
 * ButterKnife.bind in the activity's onCreate locates this class by name and runs the constructor.
 * unbind reverses the constructor, nulling the same fields and removing the same listeners, and it
 * may run only once.
 */
package com.quavolor.xjubenapp.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class VideoCreateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null to detect a second call.
     */
    private VideoCreateActivity target;

    /**
     * The clickable views are kept here so unbind can detach exactly the listeners the constructor
     * attached.
     */
    private View backView;
    private View frontPicView;
    private View bgPicView;
    private View msgView;
    private View confirmView;
    private View audioView;

    /**
     * The description strings are only used in the error ButterKnife raises when an id is missing
     * or a view has the wrong type, so a layout without one of these ids fails here.
     */
    public VideoCreateActivity_ViewBinding(final VideoCreateActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Views that carry both a field and a click handler are found once and cast separately, so
        // the same View gets the field and the listener.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.backView = view;
        // ButterKnife's debouncing listener drops clicks that arrive too quickly after a previous
        // one, which keeps a double tap from, for example, sending clickStart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
        target.llSelectBg = Utils.findRequiredViewAsType(source, R.id.ll_select_bg, "field 'llSelectBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_add_pg, "field 'rlAddPg' and method 'addFrontPic'");
        target.rlAddPg = Utils.castView(view, R.id.rl_add_pg, "field 'rlAddPg'", RelativeLayout.class);
        this.frontPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFrontPic();
            }
        });
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'addBgPic'");
        target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
        this.bgPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBgPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'clickMsg'");
        target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        this.msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'clickStart'");
        target.rlConfirm = Utils.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStart();
            }
        });
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_audio, "field 'rlAudio' and method 'addAudio'");
        target.rlAudio = Utils.castView(view, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
        this.audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAudio();
            }
        });

        // Bound last; onEventCome makes it visible once message ids arrive.
        target.tvMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_msg_tip, "field 'tvMsgTip'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoCreateActivity target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above trips on any later call.
        this.target = null;
        target.ivLeft = null;
        target.llBack = null;
        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.llTitleTextRight = null;
        target.ivHomeRight = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.ivVideoBg = null;
        target.llSelectBg = null;
        target.rlAddPg = null;
        target.space = null;
        target.rlPic = null;
        target.rlMsg = null;
        target.rlConfirm = null;
        target.tvAudio = null;
        target.rlAudio = null;
        target.tvMsgTip = null;

        // Removing the listeners stops these views from calling back into an activity whose fields
        // are already null.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.frontPicView.setOnClickListener(null);
        this.frontPicView = null;

        this.bgPicView.setOnClickListener(null);
        this.bgPicView = null;
        this.msgView.setOnClickListener(null);
        this.msgView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.audioView.setOnClickListener(null);
        this.audioView = null;
    }
}
