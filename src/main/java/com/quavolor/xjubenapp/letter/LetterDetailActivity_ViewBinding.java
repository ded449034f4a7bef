/*
 * Connects LetterDetailActivity's sixteen view fields to the views with matching ids under the
 * given root, and wires five clickable views to its methods. The back row goes to back, the title
 * to toUserPage, the right title area to toShowDialog, the picture row to clickPic and the reply
 * button to clickSend. Each clickable view is kept in its own field. After clearing every view
 * field, unbind removes all five listeners; once released, a further unbind throws.
 */
package com.quavolor.xjubenapp.letter;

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

public class LetterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; checked to reject a second unbind.
     */
    private LetterDetailActivity target;

    /**
     * One reference per clickable view, used only by unbind to remove listeners.
     */
    private View viewLlBack;
    private View viewTitle;
    private View viewLlTitleRight;
    private View viewLlPic;
    private View viewBtnNewsReply;

    /**
     * Lookups throw when an id is absent or the view's class does not match; the quoted text names
     * the field and, for clickable views, the method.
     */
    public LetterDetailActivity_ViewBinding(final LetterDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The title text is itself clickable, so it is fetched once and used both as the title
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'toUserPage'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        viewTitle = view;
        // Debounced like the other four listeners: taps arriving before the previous one has been
        // handled are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUserPage();
            }
        });
        target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'toShowDialog'");
        target.llTitleRight = Utils.castView(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        viewLlTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toShowDialog();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.llOutTitle = Utils.findRequiredViewAsType(source, R.id.ll_out_title, "field 'llOutTitle'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
        // The view with this id must be a KeyboardLayout or a subclass for the cast to succeed.
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
        target.etSayReply = Utils.findRequiredViewAsType(source, R.id.et_say_reply, "field 'etSayReply'", EditText.class);
        target.llReplyEdit = Utils.findRequiredViewAsType(source, R.id.ll_reply_edit, "field 'llReplyEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'clickPic'");
        target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        viewLlPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPic();
            }
        });
        // The reply button is bound as a Button but uses the same debounced click wiring as the
        // layout rows.
        view = Utils.findRequiredView(source, R.id.btn_news_reply, "field 'btnNewsReply' and method 'clickSend'");
        target.btnNewsReply = Utils.castView(view, R.id.btn_news_reply, "field 'btnNewsReply'", Button.class);
        viewBtnNewsReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSend();
            }
        });
        target.rlSayReply = Utils.findRequiredViewAsType(source, R.id.rl_say_reply, "field 'rlSayReply'", RelativeLayout.class);
        // ll_top is bound as a RelativeLayout, so the layout must declare that view as a
        // RelativeLayout or a subclass.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so the check below fails on
        // any later call.
        LetterDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.llBack = null;
        target.title = null;
        target.ivFunc = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.llOutTitle = null;
        target.recyclerView = null;
        target.llGroupDetail = null;
        target.keyboardLayout = null;
        target.etSayReply = null;
        target.llReplyEdit = null;
        target.llPic = null;
        target.btnNewsReply = null;
        target.rlSayReply = null;
        target.llTop = null;

        // Each stored clickable view has its listener removed and its reference dropped, releasing
        // the activity held by the anonymous listeners.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewLlTitleRight.setOnClickListener(null);
        viewLlTitleRight = null;
        viewLlPic.setOnClickListener(null);
        viewLlPic = null;
        viewBtnNewsReply.setOnClickListener(null);
        viewBtnNewsReply = null;
    }
}
