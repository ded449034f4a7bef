/*
 * Connects PrivacyActivity's title-bar fields to views found in the given root and routes taps on
 * the nav title to back(). unbind() nulls those fields, removes the listener and refuses a second
 * call.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;
    /**
     * This is kept so unbind() can remove the click listener, which captures the activity.
     */
    private View navTitleView;

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        // The description names both the field and the method, so a missing view reports
        // everything that needed it.
        View view = Utils.findRequiredView(source, R.id.rl_nav_title, "field 'rlNavTitle' and method 'back'");
        target.rlNavTitle = Utils.castView(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        navTitleView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one double
        // tap does not run back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second call fails fast because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.ivHomeRight = null;
        target.rlNavTitle = null;

        navTitleView.setOnClickListener(null);
        navTitleView = null;
    }
}
