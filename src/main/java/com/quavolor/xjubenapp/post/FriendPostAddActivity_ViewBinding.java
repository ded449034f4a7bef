/*
 * Fills every bound field of FriendPostAddActivity from the source view. Each lookup is a
 * required-view lookup that fails when an id is missing or has the wrong type, so the layout must
 * contain all of them. The three clickable views are also kept in fields so unbind can remove
 * their listeners. Unbinding nulls the activity's fields and detaches the listeners, and it can
 * run only once per binding.
 */
package com.quavolor.xjubenapp.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;

/**
 * Binds the views of FriendPostAddActivity and wires the back, picture and send click handlers.
 * Each clickable view is kept so unbind() can detach its listener.
 */
public class FriendPostAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FriendPostAddActivity target;
    private View backView;
    private View picView;
    private View sendView;

    public FriendPostAddActivity_ViewBinding(FriendPostAddActivity target, View source) {
        this.target = target;
        // The description string is used only in the error raised when the view is absent or of
        // another type.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Clickable views are first looked up as plain Views, because the same view is stored both
        // as a field (after castView) and in backView for detaching later.
        View llBackView = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(llBackView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        backView = llBackView;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap runs back() once.
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEmoJiEditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.tvWorldOk = Utils.findRequiredViewAsType(source, R.id.tv_world_ok, "field 'tvWorldOk'", TextView.class);
        target.llWorldOk = Utils.findRequiredViewAsType(source, R.id.ll_world_ok, "field 'llWorldOk'", LinearLayout.class);
        target.tvTopicOk = Utils.findRequiredViewAsType(source, R.id.tv_topic_ok, "field 'tvTopicOk'", TextView.class);
        target.llTopicOk = Utils.findRequiredViewAsType(source, R.id.ll_topic_ok, "field 'llTopicOk'", LinearLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        View llPicView = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'checkPermission'");
        target.llPic = Utils.castView(llPicView, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        picView = llPicView;
        // Routes the picture button to checkPermission, which starts the storage-permission flow
        // before the picker.
        llPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkPermission();
            }
        });
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        View llSendView = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'addComment'");
        target.llSend = Utils.castView(llSendView, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        sendView = llSendView;
        // Debouncing here keeps a double tap on send from calling addComment twice and issuing two
        // requests.
        llSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addComment();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before being nulled, so the rest of the method still
        // reaches the activity.
        FriendPostAddActivity target = this.target;
        if (target == null) {
            // A second call finds target already null and throws instead of calling
            // setOnClickListener on views that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLeft = null;
            target.llBack = null;
            target.tvHomeTitle = null;
            target.tvHomeTitleRight = null;
            target.llTitleTextRight = null;
            target.ivHomeRight = null;
            target.llTitleRight = null;
            target.rlNavTitle = null;
            target.etContent = null;
            target.gridView = null;
            target.tvWorldOk = null;
            target.llWorldOk = null;
            target.tvTopicOk = null;
            target.llTopicOk = null;
            target.keyboardLayout = null;
            target.llPic = null;
            target.tvSend = null;
            target.llSend = null;
            // Removing the listeners stops the views from keeping the activity reachable after
            // unbinding.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.picView.setOnClickListener(null);
            this.picView = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
        }
    }
}
