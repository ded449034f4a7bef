/*
 * Connects RoleValueActivity's view fields and its two click handlers to the views under a given
 * root. The constructor looks up each id and casts it to the field's type. A missing view or a
 * wrong type makes it fail with the quoted field description. ll_back and ll_right get debounced
 * listeners that call back and toAdd, and both views are kept so unbind can remove those
 * listeners. unbind nulls every field it set and may run only once.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.quavolor.xjubenapp.R;

public class RoleValueActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private RoleValueActivity target;

    private View llBackView;
    private View llRightView;

    public RoleValueActivity_ViewBinding(final RoleValueActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // One lookup serves both the llBack field and the back handler, so the message names both.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toAdd'");
        target.llRight = Utils.castView(view1, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view1;
        // A quick double tap runs toAdd once rather than opening the dialog twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toAdd();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoleValueActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.llRight = null;
        target.rlNavTitle = null;
        target.recyclerView = null;

        // Removing the listeners lets go of the anonymous listeners, which hold a reference to the
        // activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
    }
}
