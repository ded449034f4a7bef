/*
 * Connects MyWorldListActivity's view fields and its two click handlers to the views under a given
 * root. The constructor looks up each id and casts it to the field's type. A missing view or a
 * wrong type makes it fail with the quoted field description. The back and right header containers
 * get debounced listeners that call clickBack and clickAdd, and their views are kept so unbind can
 * remove those listeners. unbind nulls every field it set and may run only once.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.quavolor.xjubenapp.R;

public class MyWorldListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private MyWorldListActivity target;

    private View llBackView;
    private View llRightView;

    public MyWorldListActivity_ViewBinding(final MyWorldListActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // ll_back is looked up once and used for both the field and the click handler, which is
        // why the message names both.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener filters quick repeat clicks, so one tap runs clickBack only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'clickAdd'");
        target.llRight = Utils.castView(view1, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAdd();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyWorldListActivity target = this.target;
        // A second unbind call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.llRight = null;
        target.rlNavTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
    }
}
