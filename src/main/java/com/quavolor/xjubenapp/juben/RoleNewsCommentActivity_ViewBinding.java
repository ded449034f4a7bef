/*
 * Binds the views of the target activity's layout to its fields and wires four clickable views to
 * back, toEdit, showEmotion and send through debouncing click listeners. The constructor looks up
 * each required id in the source view in one pass and throws if a view is missing or of the wrong
 * type. Each of the four clickable views is cast into its field and also held here. unbind
 * reverses all of this once: it clears the target reference, nulls every bound field and detaches
 * the listeners, and a second call throws.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.KeyboardLayout;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;

public class RoleNewsCommentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats null as the sign that the
     * bindings were already cleared.
     */
    private RoleNewsCommentActivity target;
    /**
     * Kept only so unbind can remove the back click listener; the three fields below do the same
     * for their own views.
     */
    private View viewBack;
    private View viewTitleTextRight;
    private View viewNewsEmoji2;
    private View viewNewsComment2;

    public RoleNewsCommentActivity_ViewBinding(final RoleNewsCommentActivity target, View source) {
        this.target = target;

        // Holds the raw view for each id that also gets a click handler, so that view can both be
        // cast into its field and be given a listener.
        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The description text only feeds the error Butter Knife raises when this id is missing
        // from the layout, naming both the field and the handler.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewBack = view;
        // The debouncing listener stops rapid repeat taps from turning into back-to-back back()
        // calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'toEdit'");
        target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        viewTitleTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEdit();
            }
        });
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", FilterEmoJiEditText.class);
        target.ivNewsEmoji2 = Utils.findRequiredViewAsType(source, R.id.iv_news_emoji2, "field 'ivNewsEmoji2'", ImageView.class);
        // Clicks on the emoji row container trigger showEmotion; the ivNewsEmoji2 icon above is
        // bound without a listener of its own.
        view = Utils.findRequiredView(source, R.id.ll_news_emoji2, "field 'llNewsEmoji2' and method 'showEmotion'");
        target.llNewsEmoji2 = Utils.castView(view, R.id.ll_news_emoji2, "field 'llNewsEmoji2'", LinearLayout.class);
        viewNewsEmoji2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEmotion();
            }
        });
        // Follows the same find, cast, store and listen order as above; castView throws if the
        // view with this id is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'send'");
        target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
        viewNewsComment2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
        target.viwepagerExpression = Utils.findRequiredViewAsType(source, R.id.viwepager_expression, "field 'viwepagerExpression'", ViewPager.class);
        target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'llDotContainer'", LinearLayout.class);
        target.llExpressionContainer = Utils.findRequiredViewAsType(source, R.id.ll_expression_container, "field 'llExpressionContainer'", LinearLayout.class);
        target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", PanelLayout.class);
        target.input2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'input2'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading into a local lets the field be cleared first while the activity's fields are
        // still reachable through it.
        RoleNewsCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later unbind call fails fast with the exception
        // above.
        this.target = null;

        // Nulling every bound field, including those without listeners, stops the activity from
        // keeping views of a torn-down layout reachable.
        target.ivLeft = null;
        target.llBack = null;
        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.llTitleTextRight = null;
        target.ivHomeRight = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.recyclerView = null;
        target.llGroupDetail = null;
        target.keyboardLayout = null;
        target.etContentPlay = null;
        target.ivNewsEmoji2 = null;
        target.llNewsEmoji2 = null;
        target.btnNewsComment2 = null;
        target.rlSayRight2 = null;
        target.llComment = null;
        target.viwepagerExpression = null;
        target.llDotContainer = null;
        target.llExpressionContainer = null;
        target.panelRoot = null;
        target.input2 = null;
        target.llTop = null;

        // Each anonymous listener captures target, so removing it before dropping the view breaks
        // the view's hold on the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitleTextRight.setOnClickListener(null);
        viewTitleTextRight = null;
        viewNewsEmoji2.setOnClickListener(null);
        viewNewsEmoji2 = null;
        viewNewsComment2.setOnClickListener(null);
        viewNewsComment2 = null;
    }
}
