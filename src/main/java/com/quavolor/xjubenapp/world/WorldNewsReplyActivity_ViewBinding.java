/*
 * Binds the views of a WorldNewsReplyActivity, the screen that shows a news item with its comment
 * list and a reply bar, and sends seven kinds of click to activity methods. The constructor looks
 * up each view id under source and assigns the view to the activity field of the same name. Seven
 * of these views also get a debounced click listener, and their untyped references are stored
 * here. Construction has to happen before the activity uses these fields. After that, unbind() is
 * called once to null every field and remove those seven listeners.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class WorldNewsReplyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind(); null afterwards, which unbind() treats
     * as the already-cleared state.
     */
    private WorldNewsReplyActivity target;

    /**
     * This and the six View fields that follow are held apart from the activity's typed fields so
     * that listener removal in unbind() does not depend on those fields.
     */
    private View viewLlBack;

    private View viewLlRight1;

    private View viewTvRight;

    private View viewLlNewsDetailSay;

    private View viewLlSelectRole1;

    private View viewLlNewsEmoji2;

    private View viewBtnNewsComment2;

    /**
     * Each Utils lookup throws IllegalStateException when the id is absent or the view's class
     * does not match. The quoted text names the field and, for clickable views, the handler
     * method, which makes a layout mismatch easy to trace from the exception message.
     */
    public WorldNewsReplyActivity_ViewBinding(final WorldNewsReplyActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debounced listener ignores a burst of taps so back() runs once per gesture; the
        // anonymous class holds target, which makes the view reference the activity until
        // unbind().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.worldPic = Utils.findRequiredViewAsType(source, R.id.world_pic, "field 'worldPic'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.rlWorld = Utils.findRequiredViewAsType(source, R.id.rl_world, "field 'rlWorld'", RelativeLayout.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
        // The ll_right1 row calls toShareQQ1(); ivFunc, bound just above, has no listener of its
        // own, so taps reach the handler only through this row.
        view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'toShareQQ1'");
        target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
        viewLlRight1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toShareQQ1();
            }
        });
        // tv_right calls toDelNews() and is cast to TextView, so the layout must supply a TextView
        // or subclass there.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'toDelNews'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDelNews();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The list and its pull-to-refresh container are bound as plain fields; any refresh or
        // scroll listeners are not set here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
        // ll_select_role is bound without a click handler. Only ll_select_role1, bound later,
        // calls clickRole(), so the two rows differ in behaviour even though they share the
        // handler's name pattern.
        target.llSelectRole = Utils.findRequiredViewAsType(source, R.id.ll_select_role, "field 'llSelectRole'", LinearLayout.class);
        target.llSayEditDef = Utils.findRequiredViewAsType(source, R.id.ll_say_edit_def, "field 'llSayEditDef'", LinearLayout.class);
        target.ivNewsEmoji = Utils.findRequiredViewAsType(source, R.id.iv_news_emoji, "field 'ivNewsEmoji'", ImageView.class);
        // ll_news_emoji and btn_news_comment get no listeners; the emoji and send actions are
        // wired only to their counterparts with the suffix 2 further down.
        target.llNewsEmoji = Utils.findRequiredViewAsType(source, R.id.ll_news_emoji, "field 'llNewsEmoji'", LinearLayout.class);
        target.btnNewsComment = Utils.findRequiredViewAsType(source, R.id.btn_news_comment, "field 'btnNewsComment'", Button.class);
        target.llSayRight = Utils.findRequiredViewAsType(source, R.id.ll_say_right, "field 'llSayRight'", LinearLayout.class);
        // Despite the ll prefix, this view is cast to RelativeLayout; a layout that uses a
        // LinearLayout for this id would make castView throw.
        view = Utils.findRequiredView(source, R.id.ll_news_detail_say, "field 'llNewsDetailSay' and method 'showSay'");
        target.llNewsDetailSay = Utils.castView(view, R.id.ll_news_detail_say, "field 'llNewsDetailSay'", RelativeLayout.class);
        viewLlNewsDetailSay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // showSay() is called on a tap of this row.
                target.showSay();
            }
        });
        target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", FilterEmoJiEditText.class);
        target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The second role selector calls the same clickRole() method that the add screen uses for
        // its own role row.
        view = Utils.findRequiredView(source, R.id.ll_select_role1, "field 'llSelectRole1' and method 'clickRole'");
        target.llSelectRole1 = Utils.castView(view, R.id.ll_select_role1, "field 'llSelectRole1'", LinearLayout.class);
        viewLlSelectRole1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRole();
            }
        });
        target.ivNewsName = Utils.findRequiredViewAsType(source, R.id.iv_news_name, "field 'ivNewsName'", ImageView.class);
        target.llNewsName = Utils.findRequiredViewAsType(source, R.id.ll_news_name, "field 'llNewsName'", LinearLayout.class);
        target.ivNewsEmoji2 = Utils.findRequiredViewAsType(source, R.id.iv_news_emoji2, "field 'ivNewsEmoji2'", ImageView.class);
        // Tapping this row calls showEmotion(), which toggles nothing by itself here; any panel or
        // keyboard switching happens in the activity.
        view = Utils.findRequiredView(source, R.id.ll_news_emoji2, "field 'llNewsEmoji2' and method 'showEmotion'");
        target.llNewsEmoji2 = Utils.castView(view, R.id.ll_news_emoji2, "field 'llNewsEmoji2'", LinearLayout.class);
        viewLlNewsEmoji2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEmotion();
            }
        });
        // btn_news_comment2 calls add(); it is a Button, so castView rejects any other widget type
        // at this id.
        view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'add'");
        target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
        viewBtnNewsComment2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.add();
            }
        });
        target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
        // ll_comment is bound as a RelativeLayout, like ll_news_detail_say, so the layout's widget
        // type at this id must match.
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
        target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        // The expression pager, dot row, container and panel root are bound as plain fields; any
        // adapter or paging logic for them is not set here.
        target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
        target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
        target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
        target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
        // The final lookup; a throw anywhere above leaves the remaining fields unset and some
        // listeners already attached.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorldNewsReplyActivity target = this.target;
        // Guards against a double call, which would otherwise hit null listener fields in the
        // second pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the resets so the object is marked cleared even if a later step were to
        // fail.
        this.target = null;

        // The fields are reset in the same order as they were bound, which makes it easy to check
        // each constructor assignment against its reset when ids are added or removed.
        target.ivLeft = null;
        target.llBack = null;
        target.worldPic = null;
        target.title = null;
        target.ivEdit = null;
        target.rlWorld = null;
        target.title1 = null;
        target.ivFunc = null;
        target.llRight1 = null;
        target.tvRight = null;
        target.rlNavTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.llGroupDetail = null;
        target.keyboardLayout = null;
        target.imgUserPhoto = null;
        target.llSelectRole = null;
        target.llSayEditDef = null;
        target.ivNewsEmoji = null;
        target.llNewsEmoji = null;
        target.btnNewsComment = null;
        target.llSayRight = null;
        target.llNewsDetailSay = null;
        target.etContentPlay = null;
        target.imgUserPhoto1 = null;
        target.tvName = null;
        target.llSelectRole1 = null;
        target.ivNewsName = null;
        target.llNewsName = null;
        target.ivNewsEmoji2 = null;
        target.llNewsEmoji2 = null;
        target.btnNewsComment2 = null;
        target.rlSayRight2 = null;
        target.llComment = null;
        target.llPlay = null;
        target.viwepagerExpression = null;
        target.llDotContainer = null;
        target.llExpressionContainer = null;
        target.panelRoot = null;
        target.llTop = null;

        // Each stored view first loses its listener, so it no longer reaches the activity through
        // the captured target, and is then dropped from this object.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlRight1.setOnClickListener(null);
        viewLlRight1 = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewLlNewsDetailSay.setOnClickListener(null);
        viewLlNewsDetailSay = null;
        viewLlSelectRole1.setOnClickListener(null);
        viewLlSelectRole1 = null;
        viewLlNewsEmoji2.setOnClickListener(null);
        viewLlNewsEmoji2 = null;
        // The last listener removed is the one on the send button; after this line the binding
        // holds no references to views or to the activity.
        viewBtnNewsComment2.setOnClickListener(null);
        viewBtnNewsComment2 = null;
    }
}
