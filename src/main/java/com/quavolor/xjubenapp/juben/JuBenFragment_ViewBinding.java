/*
 * Binds JuBenFragment's tab layout, header and pager fields, and makes the view with id
 * ll_title_right call the fragment's add method when clicked. unbind sets the three fields to
 * null, removes the listener, and throws if it is run a second time.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.tabs.TabLayout;

public class JuBenFragment_ViewBinding implements Unbinder {
    private JuBenFragment target;

    private View titleRightView;

    public JuBenFragment_ViewBinding(JuBenFragment target, View source) {
        this.target = target;

        target.tabLayoutNews = Utils.findRequiredViewAsType(source, R.id.tab_layout_news, "field 'tabLayoutNews'", TabLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
        target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewPagerNews'", ViewPager.class);
        View view;
        // This view backs no field, only the add method. Its reference is kept solely so unbind
        // can remove the listener; the quoted text appears only in the exception thrown when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.ll_title_right, "method 'add'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        JuBenFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tabLayoutNews = null;
            target.headerLayout = null;
            target.viewPagerNews = null;
            // Removing the listener drops the anonymous class's reference to the fragment, so the
            // view no longer keeps the fragment reachable.
            titleRightView.setOnClickListener(null);
            titleRightView = null;
        }
    }
}
