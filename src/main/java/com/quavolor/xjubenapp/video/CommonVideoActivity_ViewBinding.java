package com.quavolor.xjubenapp.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c_2;

import com.quavolor.xjubenapp.R;

/**
 * Binds CommonVideoActivity's views to its fields and wires the ll_back and ll_right clicks.
 * unbind undoes both.
 */
public class CommonVideoActivity_ViewBinding implements Unbinder {
    private CommonVideoActivity target;

    private View llBackView;
    private View llRightView;

    public CommonVideoActivity_ViewBinding(final CommonVideoActivity target, View source) {
        this.target = target;

        target.ivLeft = c_2.c(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The same view fills the field and gets the click listener. It is kept so unbind can
        // detach that listener later.
        View view = c_2.b(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
        target.llBack = c_2.a(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.clickBack();
            }
        });
        target.tvTitle = c_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = c_2.c(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // ll_right is handled like ll_back and routes clicks to clickAdd.
        view = c_2.b(source, R.id.ll_right, "field 'llRight' and method 'clickAdd'");
        target.llRight = c_2.a(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.clickAdd();
            }
        });
        target.rlNavTitle = c_2.c(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = c_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = c_2.c(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommonVideoActivity target = this.target;
        // A second unbind throws instead of doing nothing, so a double release shows up at once.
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

        // The listeners capture target, so clearing them stops these views from holding the
        // activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
    }
}
