/*
 * Binds MessageWorldActivity's title bar, tab layout, header and pager fields to views found by id
 * in a source view, and makes a click on the back row call the activity's back method. Every
 * lookup is required, so a missing id or a view of another type makes construction fail. unbind
 * clears the fields and the back row's listener, and it throws if it is called twice.
 */
package com.quavolor.xjubenapp.me;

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
import com.google.android.material.tabs.TabLayout;

public class MessageWorldActivity_ViewBinding implements Unbinder {
    private MessageWorldActivity target;

    /**
     * Held so unbind can detach the listener after the target reference has been dropped.
     */
    private View backView;

    public MessageWorldActivity_ViewBinding(final MessageWorldActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // One lookup serves both the field and the click listener, so its error message names
        // both.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        backView = view;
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
        // initViews sets the adapter on the pager and links the tab layout to it. These three
        // fields must therefore be bound before initViews runs.
        target.tabLayoutNews = Utils.findRequiredViewAsType(source, R.id.tab_layout_news, "field 'tabLayoutNews'", TabLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
        target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewPagerNews'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MessageWorldActivity target = this.target;
        // this.target is cleared before the fields, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.llBack = null;
        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.llTitleTextRight = null;
        target.ivHomeRight = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.tabLayoutNews = null;
        target.headerLayout = null;
        target.viewPagerNews = null;

        // Removing the listener means a later click cannot call back into an activity whose views
        // are already cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
