/*
 * Connects JVideoActivity's view fields to views found by id under a given root, and routes clicks
 * on two containers to the activity's clickConfirm and clickAddPic. The constructor looks up every
 * view and throws if an id is missing or the view has the wrong type. unbind later sets those
 * fields to null and detaches both listeners. It may run only once for each binding object.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class JVideoActivity_ViewBinding implements Unbinder {
    private JVideoActivity target;

    /**
     * These two references are kept separately because unbind sets the target's own fields to null
     * before it removes the listeners, and it still needs the views to do so.
     */
    private View llRightView;
    private View llAddView;

    public JVideoActivity_ViewBinding(JVideoActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        View view;
        // The view is first fetched as a plain View, so one reference serves both the typed field
        // and the click listener. The quoted text names both of them in the exception thrown when
        // the id is absent.
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'clickConfirm'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // finished being dispatched, so a rapid double tap calls clickConfirm only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickConfirm();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'clickAddPic'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        llAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickAddPic();
            }
        });
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared, so a second unbind call
        // finds null and throws IllegalStateException instead of nulling fields twice.
        JVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLeft = null;
            target.llBack = null;
            target.title = null;
            target.right = null;
            target.llRight = null;
            target.rlNavTitle = null;
            target.llAdd = null;
            target.recyclerView1 = null;
            target.recyclerView = null;
            // The anonymous listeners capture target. Left attached, they would keep the activity
            // reachable from its views after unbind.
            llRightView.setOnClickListener(null);
            llRightView = null;
            llAddView.setOnClickListener(null);
            llAddView = null;
        }
    }
}
