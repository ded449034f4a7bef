/*
 * Binds the compose screen's views to a WorldNewsAddActivity and routes its clicks to activity
 * methods. The constructor searches the inflated tree under source for each view id and stores the
 * view in the matching activity field. For six views it also installs a debounced click listener
 * that calls an activity method, and it keeps those six views in fields of its own. The object
 * must be built before the activity reads its view fields. unbind() must then run exactly once: it
 * clears every field it set and detaches the six listeners.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.layout.MyGridView;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class WorldNewsAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null here to detect a second
     * call.
     */
    private WorldNewsAddActivity target;

    /**
     * Kept as a plain View, separate from target.llBack, so that unbind() can still detach the
     * listener after the activity's fields have been nulled.
     */
    private View viewLlBack;

    private View viewLlPic;

    private View viewLlEmoji;

    private View viewLlTopic;

    private View viewLlSelectRole;

    private View viewLlSend;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException at once, with the quoted description in the message. The layout must
     * therefore contain all of these ids with compatible view types, or binding fails before any
     * handler is attached.
     */
    public WorldNewsAddActivity_ViewBinding(final WorldNewsAddActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Clickable views are fetched untyped first, because the raw View is needed both for the
        // listener and for the listener field, and are then cast separately for the activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls
        // target.back() once; the anonymous class captures target, so the view now references the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // The content field must be a FilterEmoJiEditText or a subclass, not a plain EditText, or
        // the typed lookup throws.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEmoJiEditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.tvWorldOk = Utils.findRequiredViewAsType(source, R.id.tv_world_ok, "field 'tvWorldOk'", TextView.class);
        target.llWorldOk = Utils.findRequiredViewAsType(source, R.id.ll_world_ok, "field 'llWorldOk'", LinearLayout.class);
        target.tvTopicOk = Utils.findRequiredViewAsType(source, R.id.tv_topic_ok, "field 'tvTopicOk'", TextView.class);
        target.llTopicOk = Utils.findRequiredViewAsType(source, R.id.ll_topic_ok, "field 'llTopicOk'", LinearLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        // Tapping the picture row calls checkPermission() rather than opening a picker directly,
        // so any picker step runs inside that method.
        view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'checkPermission'");
        target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        viewLlPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_emoji, "field 'llEmoji' and method 'showEmotion'");
        target.llEmoji = Utils.castView(view, R.id.ll_emoji, "field 'llEmoji'", LinearLayout.class);
        viewLlEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEmotion();
            }
        });
        // Follows the same three steps as the other clickable views: look up, cast into the
        // activity field, then keep a reference for unbind().
        view = Utils.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'getTopic'");
        target.llTopic = Utils.castView(view, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
        viewLlTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getTopic();
            }
        });
        target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_role, "field 'llSelectRole' and method 'clickRole'");
        target.llSelectRole = Utils.castView(view, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
        viewLlSelectRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRole();
            }
        });
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        // The send row calls addComment(); tvSend is bound separately as a plain field with no
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'addComment'");
        target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        viewLlSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addComment();
            }
        });
        // The field name viwepagerExpression must match the activity's field name exactly as
        // spelled, because the assignment is by name.
        target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
        target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
        target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
        // The last lookup; any earlier failure leaves the activity partly bound, with some fields
        // set and others still null.
        target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
    }

    @Override
    public void unbind() {
        WorldNewsAddActivity target = this.target;
        // A second call fails loudly instead of dereferencing listener fields that the first call
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that any later call takes the exception path above.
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
        target.llEmoji = null;
        target.llTopic = null;
        target.imgUserPhoto = null;
        target.llSelectRole = null;
        target.tvSend = null;
        target.llSend = null;
        target.viwepagerExpression = null;
        target.llDotContainer = null;
        target.llExpressionContainer = null;
        target.panelRoot = null;

        // Setting the listener to null breaks the path from view to listener to activity; without
        // this a view that outlives the activity would keep it reachable.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlPic.setOnClickListener(null);
        viewLlPic = null;
        viewLlEmoji.setOnClickListener(null);
        viewLlEmoji = null;
        viewLlTopic.setOnClickListener(null);
        viewLlTopic = null;
        viewLlSelectRole.setOnClickListener(null);
        viewLlSelectRole = null;
        viewLlSend.setOnClickListener(null);
        viewLlSend = null;
    }
}
