/*
 * Connects ContentDetailActivity's @BindView fields and @OnClick methods to its layout. The
 * constructor looks up each id in the source view, stores the typed view in the matching field,
 * and puts listeners on the back and remark rows that call back() and clickRemark(). It keeps the
 * target and those two rows so unbind can clear the fields and detach the listeners.
 */
package com.quavolor.xjubenapp.actioncos;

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

/**
 * Binds the activity's views and its two click handlers. unbind() undoes this exactly once.
 */
public class ContentDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null and uses that as its already-cleared marker.
     */
    private ContentDetailActivity target;

    /**
     * Kept, like llRemarkView, only so unbind can remove the click listener from this view.
     */
    private View llBackView;

    private View llRemarkView;

    public ContentDetailActivity_ViewBinding(ContentDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is absent or the
        // view has another type, so the layout must contain every id used here.
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        View view;
        // Looked up once and used both as the llBack field and as the click source; the
        // description names the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one double tap does not call
        // back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'",
                CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // Same pattern as the back row: one lookup serves as both the field and the source of
        // clickRemark.
        view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'clickRemark'");
        target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        llRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemark();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first, so a second call hits the check and
        // throws instead of clearing twice.
        ContentDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so code that runs later must not assume
        // they are set.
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

        // The anonymous listeners hold the activity through target, so they are detached before
        // the view references are dropped.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRemarkView.setOnClickListener(null);
        llRemarkView = null;
    }
}
