/*
 * Connects ActionAuditActivity's annotated fields to views found under a root view and sends
 * clicks on the back area to back(). The constructor fills the fields and attaches the click
 * listener. unbind nulls the fields, detaches the listener and can run only once.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Butter Knife
 */
public class ActionAuditActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a second unbind is detected.
     */
    private ActionAuditActivity target;

    /**
     * The back view is kept here so that unbind can remove its click listener.
     */
    private View llBackView;

    @UiThread
    public ActionAuditActivity_ViewBinding(final ActionAuditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is absent or the view has a different type, and the
        // quoted field name appears in the error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener drops a second click that arrives right after the first, then
        // calls back() on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionAuditActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.headerLayout = null;
        target.ivLeft = null;
        target.llBack = null;
        target.viewPager = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
