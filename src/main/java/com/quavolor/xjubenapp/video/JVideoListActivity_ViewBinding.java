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
 * Binds JVideoListActivity's views to its fields. Only ll_back gets a click listener; the other
 * title views are just assigned.
 */
public class JVideoListActivity_ViewBinding implements Unbinder {
    private JVideoListActivity target;

    private View llBackView;

    public JVideoListActivity_ViewBinding(final JVideoListActivity target, View source) {
        this.target = target;

        target.ivLeft = c_2.c(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The same view fills llBack and gets the listener. It is kept so unbind can detach that
        // listener.
        View view = c_2.b(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
        target.llBack = c_2.a(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.clickBack();
            }
        });
        target.tvHomeTitle = c_2.c(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = c_2.c(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = c_2.c(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = c_2.c(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = c_2.c(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = c_2.c(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = c_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = c_2.c(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        JVideoListActivity target = this.target;
        // A second unbind throws instead of doing nothing, so a double release shows up at once.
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
        target.recyclerView = null;
        target.refreshLayout = null;

        // The listener captures target, so clearing it stops the view from holding the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
