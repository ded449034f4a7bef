/*
 * Binds the views of the target activity's layout to its fields and attaches debounced click
 * listeners that call ten activity methods, among them back, toFunc, toDetail, addComment and
 * clickAt. The constructor resolves each id from the source view in one pass and throws if a view
 * is missing or of the wrong type. Each clickable view is cast into its field and also held in a
 * field here. unbind reverses this once: it clears the target reference, nulls every bound field,
 * then detaches and drops the ten listeners, and a second call throws.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.KeyboardLayout;

public class RoleNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private RoleNewsDetailActivity target;
    /**
     * This and the nine View fields below exist only so unbind can remove the listener each one
     * was given.
     */
    private View viewBack;
    private View viewRight1;
    private View viewNavTitle;
    private View viewKuohuo;
    private View viewNewsComment2;
    private View viewContentTo;
    private View viewJoin;
    private View viewPic;
    private View viewTopic;
    private View viewAt;

    public RoleNewsDetailActivity_ViewBinding(final RoleNewsDetailActivity target, View source) {
        this.target = target;

        // Reused for every id that gets both a field and a click listener, holding the uncast view
        // between the find and the cast.
        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The message names both the field and the handler, so a missing ll_back id reports
        // exactly which binding failed.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewBack = view;
        // Debouncing keeps a burst of taps from turning into repeated back() calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.worldPic = Utils.findRequiredViewAsType(source, R.id.world_pic, "field 'worldPic'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'toFunc'");
        target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
        viewRight1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFunc();
            }
        });
        // The whole nav title container carries the listener, so taps anywhere in it that no
        // clickable child takes reach toDetail.
        view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'toDetail'");
        target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        viewNavTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDetail();
            }
        });
        target.cosTitle = Utils.findRequiredViewAsType(source, R.id.cos_title, "field 'cosTitle'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
        target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", RelativeLayout.class);
        // castView requires the view with this id to be a RelativeLayout and throws otherwise.
        view = Utils.findRequiredView(source, R.id.kuohuo, "field 'kuohuo' and method 'toKuohao'");
        target.kuohuo = Utils.castView(view, R.id.kuohuo, "field 'kuohuo'", RelativeLayout.class);
        viewKuohuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toKuohao();
            }
        });
        target.etContentPlay = Utils.findRequiredViewAsType(source, R.id.et_content_play, "field 'etContentPlay'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_news_comment2, "field 'btnNewsComment2' and method 'addComment'");
        target.btnNewsComment2 = Utils.castView(view, R.id.btn_news_comment2, "field 'btnNewsComment2'", Button.class);
        viewNewsComment2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addComment();
            }
        });
        target.rlSayRight2 = Utils.findRequiredViewAsType(source, R.id.rl_say_right2, "field 'rlSayRight2'", RelativeLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        target.tvContentTo = Utils.findRequiredViewAsType(source, R.id.tv_content_to, "field 'tvContentTo'", TextView.class);
        // Only the rl_content_to container carries a listener here; tvContentTo above is bound
        // without one.
        view = Utils.findRequiredView(source, R.id.rl_content_to, "field 'rlContentTo' and method 'toCloseReply'");
        target.rlContentTo = Utils.castView(view, R.id.rl_content_to, "field 'rlContentTo'", RelativeLayout.class);
        viewContentTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCloseReply();
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
        // clickJoin, clickPic, clickTopic and clickAt each get their own listener, bound in the
        // same find, cast, store and listen order.
        view = Utils.findRequiredView(source, R.id.ll_join, "field 'llJoin' and method 'clickJoin'");
        target.llJoin = Utils.castView(view, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickJoin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'clickPic'");
        target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        viewPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'clickTopic'");
        target.llTopic = Utils.castView(view, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
        viewTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_at, "field 'llAt' and method 'clickAt'");
        target.llAt = Utils.castView(view, R.id.ll_at, "field 'llAt'", LinearLayout.class);
        viewAt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAt();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared at once while the activity's fields are
        // still written through it.
        RoleNewsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing first means any repeat call stops at the exception above rather than touching
        // views that were already released.
        this.target = null;

        // Every field the constructor set is nulled, including those without listeners, so the
        // activity holds no views from this layout.
        target.ivLeft = null;
        target.llBack = null;
        target.worldPic = null;
        target.title = null;
        target.ivFunc = null;
        target.llRight1 = null;
        target.rlNavTitle = null;
        target.cosTitle = null;
        target.recyclerView = null;
        target.llGroupDetail = null;
        target.keyboardLayout = null;
        target.recyclerView1 = null;
        target.llRole = null;
        target.kuohuo = null;
        target.etContentPlay = null;
        target.btnNewsComment2 = null;
        target.rlSayRight2 = null;
        target.llComment = null;
        target.llTop = null;
        target.tvContentTo = null;
        target.rlContentTo = null;
        target.tvMsg = null;
        target.llMsg = null;
        target.llJoin = null;
        target.llPic = null;
        target.llTopic = null;
        target.llAt = null;

        // Each listener is an anonymous class that captures target; removing it before dropping
        // the reference keeps the view from pinning the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight1.setOnClickListener(null);
        viewRight1 = null;
        viewNavTitle.setOnClickListener(null);
        viewNavTitle = null;
        viewKuohuo.setOnClickListener(null);
        viewKuohuo = null;
        viewNewsComment2.setOnClickListener(null);
        viewNewsComment2 = null;
        viewContentTo.setOnClickListener(null);
        viewContentTo = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
        viewPic.setOnClickListener(null);
        viewPic = null;
        viewTopic.setOnClickListener(null);
        viewTopic = null;
        // These ten remove-and-drop pairs are independent of one another, because each touches
        // only its own view.
        viewAt.setOnClickListener(null);
        viewAt = null;
    }
}
