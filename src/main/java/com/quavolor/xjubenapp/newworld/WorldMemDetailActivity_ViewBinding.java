/*
 * Attaches the views of a member-detail screen's layout to fields of WorldMemDetailActivity and
 * sends three clicks to its methods. The constructor looks up each id in the source view, casts
 * the view and stores it on the activity. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind may run only once, and it sets every bound field on
 * the activity back to null.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class WorldMemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private WorldMemDetailActivity target;

    /**
     * Clickable views are held here, apart from the activity fields, so their listeners can still
     * be removed after those fields are nulled.
     */
    private View imgFuncView;

    private View llRemarkView;

    private View llBackView;

    public WorldMemDetailActivity_ViewBinding(final WorldMemDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing from
        // the layout or the view has another type, so a layout mismatch shows up at bind time
        // rather than as a later null.
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Looked up as a plain View first, so the same reference can be cast into the field, kept
        // for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener filters rapid repeated taps before it calls the activity's
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'clickRemark'");
        target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        llRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRemark();
            }
        });
        // The icon is wired the same way as the back and remark areas, so it also needs its own
        // stored reference and listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.img_func, "field 'imgFunc' and method 'clickFunc'");
        target.imgFunc = Utils.castView(view, R.id.img_func, "field 'imgFunc'", ImageView.class);
        imgFuncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFunc();
            }
        });
    }

    @Override
    public void unbind() {
        WorldMemDetailActivity target = this.target;
        // A second call throws instead of doing nothing, so a repeated unbind shows up as an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoto = null;
        target.llPhoto = null;
        target.ivBack = null;
        target.llBack = null;
        target.tvNickname1 = null;
        target.toolbar = null;
        target.collapsingToolbar = null;
        target.appbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivImg = null;
        target.tvRemark = null;
        target.llRemark = null;
        target.imgFunc = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep the activity reachable.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRemarkView.setOnClickListener(null);
        llRemarkView = null;
        imgFuncView.setOnClickListener(null);
        imgFuncView = null;
    }
}
