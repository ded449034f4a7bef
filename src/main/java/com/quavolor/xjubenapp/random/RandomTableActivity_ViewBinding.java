/*
 * Connects a RandomTableActivity to its inflated layout: the constructor looks up each required
 * view by id, stores it in the activity's field, and wires four views to activity methods through
 * ButterKnife's debouncing click listener. Those four views are also kept here so unbind can
 * detach their listeners later. The constructor needs the layout already in place, because a
 * required lookup fails when an id is missing. unbind clears the activity fields and the
 * listeners, and works only once.
 */
package com.quavolor.xjubenapp.random;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RandomTableActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The first unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private RandomTableActivity target;
    /**
     * Views that carry click listeners, kept only so unbind can clear them. Each is the same
     * object that is stored in the matching activity field.
     */
    private View backClickView;
    private View resultClickView;
    private View btnListClickView;
    private View addClickView;

    public RandomTableActivity_ViewBinding(RandomTableActivity randomTableActivity, View view) {
        this.target = randomTableActivity;
        randomTableActivity.ivLeft = Utils.findRequiredViewAsType(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Looked up as a plain View first because it serves both a field and a click handler. The
        // description names both, so a missing view reports which binding needed it.
        View backView = Utils.findRequiredView(view, R.id.ll_back, "field 'llBack' and method 'back'");
        randomTableActivity.llBack = Utils.castView(backView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.backClickView = backView;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
        // double tap calls back() once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                randomTableActivity.back();
            }
        });
        randomTableActivity.tvHomeTitle = Utils.findRequiredViewAsType(view, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        randomTableActivity.tvHomeTitleRight = Utils.findRequiredViewAsType(view, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        randomTableActivity.llTitleTextRight = Utils.findRequiredViewAsType(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        randomTableActivity.ivHomeRight = Utils.findRequiredViewAsType(view, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        randomTableActivity.llTitleRight = Utils.findRequiredViewAsType(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        randomTableActivity.rlNavTitle = Utils.findRequiredViewAsType(view, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        // The turntable id must resolve to the app's RandomTableView, or the typed lookup fails.
        randomTableActivity.turntable = Utils.findRequiredViewAsType(view, R.id.turntable, "field 'turntable'", RandomTableView.class);
        randomTableActivity.ivNode = Utils.findRequiredViewAsType(view, R.id.iv_node, "field 'ivNode'", ImageView.class);
        randomTableActivity.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        // Same field-plus-method pattern as the back view: a tap on the result button calls
        // saveResult.
        View resultView = Utils.findRequiredView(view, R.id.result, "field 'result' and method 'saveResult'");
        randomTableActivity.result = Utils.castView(resultView, R.id.result, "field 'result'", Button.class);
        this.resultClickView = resultView;
        resultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                randomTableActivity.saveResult();
            }
        });
        // A tap on the list button calls toList, with the same debouncing as the other click
        // views.
        View btnListView = Utils.findRequiredView(view, R.id.btn_list, "field 'btnList' and method 'toList'");
        randomTableActivity.btnList = Utils.castView(btnListView, R.id.btn_list, "field 'btnList'", Button.class);
        this.btnListClickView = btnListView;
        btnListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                randomTableActivity.toList();
            }
        });
        // A tap on the add button calls toAdd.
        View addView = Utils.findRequiredView(view, R.id.add, "field 'add' and method 'toAdd'");
        randomTableActivity.add = Utils.castView(addView, R.id.add, "field 'add'", Button.class);
        this.addClickView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                randomTableActivity.toAdd();
            }
        });
        randomTableActivity.tvResult = Utils.findRequiredViewAsType(view, R.id.tv_result, "field 'tvResult'", TextView.class);
        randomTableActivity.pic = Utils.findRequiredViewAsType(view, R.id.pic, "field 'pic'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing it, so the rest of the method can still reach
        // the activity while any later call sees null.
        RandomTableActivity randomTableActivity = this.target;
        if (randomTableActivity != null) {
            this.target = null;
            randomTableActivity.ivLeft = null;
            randomTableActivity.llBack = null;
            randomTableActivity.tvHomeTitle = null;
            randomTableActivity.tvHomeTitleRight = null;
            randomTableActivity.llTitleTextRight = null;
            randomTableActivity.ivHomeRight = null;
            randomTableActivity.llTitleRight = null;
            randomTableActivity.rlNavTitle = null;
            randomTableActivity.turntable = null;
            randomTableActivity.ivNode = null;
            randomTableActivity.tvName = null;
            randomTableActivity.result = null;
            randomTableActivity.btnList = null;
            randomTableActivity.add = null;
            randomTableActivity.tvResult = null;
            randomTableActivity.pic = null;
            // The listeners are removed as well as the references dropped, because a view could
            // otherwise still call into the activity after unbind.
            this.backClickView.setOnClickListener(null);
            this.backClickView = null;
            this.resultClickView.setOnClickListener(null);
            this.resultClickView = null;
            this.btnListClickView.setOnClickListener(null);
            this.btnListClickView = null;
            this.addClickView.setOnClickListener(null);
            this.addClickView = null;
            return;
        }
        // Reached only on a second unbind, since the first one nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
