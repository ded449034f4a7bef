/*
 * Binds a RandomTableListActivity's fields to views in its layout and sends taps on the back view
 * to the activity's back method. Only the back view gets a listener, so it alone is kept for
 * unbind. unbind clears every bound field and that listener, and a second call throws.
 */
package com.quavolor.xjubenapp.random;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RandomTableListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. Its null value marks the bindings as cleared.
     */
    private RandomTableListActivity target;
    private View backClickView;

    public RandomTableListActivity_ViewBinding(RandomTableListActivity randomTableListActivity, View view) {
        this.target = randomTableListActivity;
        randomTableListActivity.ivLeft = Utils.findRequiredViewAsType(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Found once and used for both the llBack field and the back click, so the error for a
        // missing view names both.
        View backView = Utils.findRequiredView(view, R.id.ll_back, "field 'llBack' and method 'back'");
        randomTableListActivity.llBack = Utils.castView(backView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.backClickView = backView;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap closes the screen once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                randomTableListActivity.back();
            }
        });
        randomTableListActivity.tvHomeTitle = Utils.findRequiredViewAsType(view, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        randomTableListActivity.tvHomeTitleRight = Utils.findRequiredViewAsType(view, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        randomTableListActivity.llTitleTextRight = Utils.findRequiredViewAsType(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        randomTableListActivity.ivHomeRight = Utils.findRequiredViewAsType(view, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        randomTableListActivity.llTitleRight = Utils.findRequiredViewAsType(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        randomTableListActivity.rlNavTitle = Utils.findRequiredViewAsType(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        // RecyclerView and SwipeRefreshLayout are required views; the activity's initView uses
        // both right after binding.
        randomTableListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        randomTableListActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared first while the activity's fields are still reset
        // through it.
        RandomTableListActivity randomTableListActivity = this.target;
        if (randomTableListActivity != null) {
            this.target = null;
            randomTableListActivity.ivLeft = null;
            randomTableListActivity.llBack = null;
            randomTableListActivity.tvHomeTitle = null;
            randomTableListActivity.tvHomeTitleRight = null;
            randomTableListActivity.llTitleTextRight = null;
            randomTableListActivity.ivHomeRight = null;
            randomTableListActivity.llTitleRight = null;
            randomTableListActivity.rlNavTitle = null;
            randomTableListActivity.recyclerView = null;
            randomTableListActivity.refreshLayout = null;
            // Detaching the listener stops the view from calling back() on the activity after
            // unbind.
            this.backClickView.setOnClickListener(null);
            this.backClickView = null;
            return;
        }
        // Thrown when unbind runs after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
