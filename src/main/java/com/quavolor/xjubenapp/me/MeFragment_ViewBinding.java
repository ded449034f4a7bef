/*
 * Connects a MeFragment to the views of an already inflated layout and routes their clicks back to
 * it, then undoes both on request. The constructor looks up each view by resource id in the given
 * root and stores it in a fragment field. For eighteen clickable views it also installs a listener
 * that calls one fragment method, and keeps that view in a private field. unbind() later nulls
 * each fragment field the constructor set and detaches those eighteen listeners. The constructor
 * runs once per layout instance, and unbind() may be called at most once after it; a second call
 * fails.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment while bindings are live; unbind() sets it to null, and that null is
     * how a repeated unbind() is detected.
     */
    private MeFragment target;

    /**
     * Each of these fields keeps one clickable view only so that unbind() can remove its listener
     * and then drop the reference.
     */
    private View fansView;
    private View followView;
    private View userView;
    private View worldView;
    private View roleView;
    private View storyView;
    private View mozuView;
    private View walletView;
    private View messageView;
    private View videoView;
    private View haoView;
    private View helpView;
    private View feedbackView;
    private View settingView;
    private View qqView;
    private View taskView;
    private View vipView;
    private View friendView;

    /**
     * source is the root view searched for every id. Every lookup is required: if an id is missing
     * from source, or a view is not of the requested class, Butter Knife's Utils throws an
     * IllegalStateException whose message includes the quoted description. A layout change must
     * keep these ids and types, or the constructor fails partway with the earlier fields already
     * assigned.
     */
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view; it carries the found view into the
        // cast, the saved field and the listener registration before the next lookup overwrites
        // it.
        View view;
        // Views without a click handler are found and cast in one call; for example,
        // img_user_photo must be a CircleImageView or the call throws.
        target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
        target.tvMeUserLogin = Utils.findRequiredViewAsType(source, R.id.tv_me_user_login, "field 'tvMeUserLogin'", TextView.class);
        target.tvMeNickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tvMeNickname'", TextView.class);
        target.llMeUser = Utils.findRequiredViewAsType(source, R.id.ll_me_user, "field 'llMeUser'", LinearLayout.class);
        // Clickable views take two steps. findRequiredView fetches the plain View so the same
        // object can get a listener, then castView narrows it for the fragment field. The
        // description names both the field and the method, so an error points at either binding.
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'toFans'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        // Saved so unbind() can later clear this listener.
        fansView = view;
        // The anonymous listener captures the constructor parameter target, not this.target. It
        // therefore keeps calling the fragment even after unbind() nulls the field, which is why
        // unbind() must also remove the listener. Butter Knife's DebouncingOnClickListener drops a
        // click that arrives while an earlier one is still being handled, so a fast double tap
        // calls toFans once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Runs on the UI thread, where Android dispatches clicks; MeFragment must keep a
                // no-argument toFans reachable from this package or this class stops compiling.
                target.toFans();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'toFollow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toFollow();
            }
        });
        target.llMeUserFans = Utils.findRequiredViewAsType(source, R.id.ll_me_user_fans, "field 'llMeUserFans'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_me_user, "field 'rlMeUser' and method 'userInfo'");
        target.rlMeUser = Utils.castView(view, R.id.rl_me_user, "field 'rlMeUser'", RelativeLayout.class);
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.userInfo();
            }
        });
        target.ivMeWorld = Utils.findRequiredViewAsType(source, R.id.iv_me_world, "field 'ivMeWorld'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_world, "field 'rlMeWorld' and method 'toWorld'");
        target.rlMeWorld = Utils.castView(view, R.id.rl_me_world, "field 'rlMeWorld'", LinearLayout.class);
        worldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toWorld();
            }
        });
        target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_role, "field 'rlRole' and method 'toRole'");
        target.rlRole = Utils.castView(view, R.id.rl_role, "field 'rlRole'", LinearLayout.class);
        roleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toRole();
            }
        });
        target.ivMeStory = Utils.findRequiredViewAsType(source, R.id.iv_me_story, "field 'ivMeStory'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_story, "field 'rlMeStory' and method 'toStory'");
        target.rlMeStory = Utils.castView(view, R.id.rl_me_story, "field 'rlMeStory'", LinearLayout.class);
        storyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toStory();
            }
        });
        target.ivMeMozu = Utils.findRequiredViewAsType(source, R.id.iv_me_mozu, "field 'ivMeMozu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_mozu, "field 'rlMeMozu' and method 'toMoZu'");
        target.rlMeMozu = Utils.castView(view, R.id.rl_me_mozu, "field 'rlMeMozu'", LinearLayout.class);
        mozuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toMoZu();
            }
        });
        target.ivMeWallet = Utils.findRequiredViewAsType(source, R.id.iv_me_wallet, "field 'ivMeWallet'", ImageView.class);
        target.tvMagic = Utils.findRequiredViewAsType(source, R.id.tv_magic, "field 'tvMagic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_wallet, "field 'rlMeWallet' and method 'toWallet'");
        target.rlMeWallet = Utils.castView(view, R.id.rl_me_wallet, "field 'rlMeWallet'", RelativeLayout.class);
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toWallet();
            }
        });
        target.ivMeMessage = Utils.findRequiredViewAsType(source, R.id.iv_me_message, "field 'ivMeMessage'", ImageView.class);
        // The message count text and its container get no listener here; of this group, only the
        // surrounding rl_me_message view is wired to toMessage.
        target.tvMeMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_msg_number, "field 'tvMeMsgNumber'", TextView.class);
        target.llMeMsgNumber = Utils.findRequiredViewAsType(source, R.id.ll_me_msg_number, "field 'llMeMsgNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_me_message, "field 'rlMeMessage' and method 'toMessage'");
        target.rlMeMessage = Utils.castView(view, R.id.rl_me_message, "field 'rlMeMessage'", RelativeLayout.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toMessage();
            }
        });
        target.ivMeInvite = Utils.findRequiredViewAsType(source, R.id.iv_me_invite, "field 'ivMeInvite'", ImageView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'clickVideo'");
        target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickVideo();
            }
        });
        target.ivHao = Utils.findRequiredViewAsType(source, R.id.iv_hao, "field 'ivHao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_hao, "field 'rlHao' and method 'clickHao'");
        target.rlHao = Utils.castView(view, R.id.rl_hao, "field 'rlHao'", RelativeLayout.class);
        haoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHao();
            }
        });
        target.ivMeHelp = Utils.findRequiredViewAsType(source, R.id.iv_me_help, "field 'ivMeHelp'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_help, "field 'rlMeHelp' and method 'toHelp'");
        target.rlMeHelp = Utils.castView(view, R.id.rl_me_help, "field 'rlMeHelp'", RelativeLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toHelp();
            }
        });
        target.ivMeFeed = Utils.findRequiredViewAsType(source, R.id.iv_me_feed, "field 'ivMeFeed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_feedback, "field 'rlMeFeedback' and method 'toFeedBack'");
        target.rlMeFeedback = Utils.castView(view, R.id.rl_me_feedback, "field 'rlMeFeedback'", RelativeLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toFeedBack();
            }
        });
        target.ivMeSetting = Utils.findRequiredViewAsType(source, R.id.iv_me_setting, "field 'ivMeSetting'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_setting, "field 'rlMeSetting' and method 'toSetting'");
        target.rlMeSetting = Utils.castView(view, R.id.rl_me_setting, "field 'rlMeSetting'", RelativeLayout.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toSetting();
            }
        });
        // scrollView is bound as a plain field with no listener.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'clickQQ'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickQQ();
            }
        });
        target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'toTask'");
        target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toTask();
            }
        });
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'clickVip'");
        target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickVip();
            }
        });
        // The last binding has no companion image lookup; tv_friend is a TextView clicked
        // directly, like tv_fans and tv_follow.
        view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'clickFriend'");
        target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickFriend();
            }
        });
    }

    /**
     * Releases the bindings made by the constructor; a second call throws IllegalStateException
     * because target is already null.
     */
    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first while the local is still used to
        // null the fragment's fields.
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a retry after a failure in a later step reports the
        // bindings as already cleared rather than running twice.
        this.target = null;

        // Drops the fragment's references to the layout's views; fragment code that reads these
        // fields after unbind() will see null.
        target.imgUserPhoto = null;
        target.tvMeUserLogin = null;
        target.tvMeNickname = null;
        target.llMeUser = null;
        target.tvFans = null;
        target.tvFollow = null;
        target.llMeUserFans = null;
        target.rlMeUser = null;
        target.ivMeWorld = null;
        target.rlMeWorld = null;
        target.ivRole = null;
        target.rlRole = null;
        target.ivMeStory = null;
        target.rlMeStory = null;
        target.ivMeMozu = null;
        target.rlMeMozu = null;
        target.ivMeWallet = null;
        target.tvMagic = null;
        target.rlMeWallet = null;
        target.ivMeMessage = null;
        target.tvMeMsgNumber = null;
        target.llMeMsgNumber = null;
        target.rlMeMessage = null;
        target.ivMeInvite = null;
        target.ivVideo = null;
        target.rlVideo = null;
        target.ivHao = null;
        target.rlHao = null;
        target.ivMeHelp = null;
        target.rlMeHelp = null;
        target.ivMeFeed = null;
        target.rlMeFeedback = null;
        target.ivMeSetting = null;
        target.rlMeSetting = null;
        target.scrollView = null;
        target.llQq = null;
        target.ivTask = null;
        target.rlTask = null;
        target.ivVip = null;
        target.rlVip = null;
        target.tvFriend = null;

        // Each listener is detached before the saved view reference is dropped. The listeners hold
        // the fragment, so leaving them on views that outlive the binding would keep the fragment
        // reachable and let late clicks call its methods.
        fansView.setOnClickListener(null);
        fansView = null;
        followView.setOnClickListener(null);
        followView = null;
        userView.setOnClickListener(null);
        userView = null;
        worldView.setOnClickListener(null);
        worldView = null;
        roleView.setOnClickListener(null);
        roleView = null;
        storyView.setOnClickListener(null);
        storyView = null;
        mozuView.setOnClickListener(null);
        mozuView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        haoView.setOnClickListener(null);
        haoView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        taskView.setOnClickListener(null);
        taskView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        // tv_friend is the last of the eighteen clickable views; after this the instance holds no
        // references to any view or to the fragment.
        friendView.setOnClickListener(null);
        friendView = null;
    }
}
