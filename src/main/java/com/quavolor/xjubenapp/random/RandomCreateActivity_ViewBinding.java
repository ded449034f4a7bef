/*
 * Wires RandomCreateActivity to its layout. The constructor finds each required view in source,
 * casts it to the field's type and stores it on the target. It also attaches debounced click
 * listeners that call back, save and toAdd. The target and the three clickable views are kept so
 * unbind can null the target's fields and detach the listeners. After that, the binding cannot be
 * used again.
 */
package com.quavolor.xjubenapp.random;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * Binds RandomCreateActivity's views and the click handlers for ll_back, ll_right3 and add.
 * unbind() undoes all of it.
 */
public class RandomCreateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as released.
     */
    private RandomCreateActivity target;

    private View viewBack;
    private View viewSave;
    private View viewAdd;

    /**
     * source is the view tree searched for each id. findRequiredView throws when an id is missing,
     * so every bound view must exist in the layout.
     */
    public RandomCreateActivity_ViewBinding(final RandomCreateActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Clickable views are kept in fields so that unbind() can detach their listeners later.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        // castView throws when the view is not a LinearLayout. The description string names the
        // field and method in that error.
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewBack = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_right3, "field 'llRight3' and method 'save'");
        target.llRight3 = Utils.castView(view, R.id.ll_right3, "field 'llRight3'", LinearLayout.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'toAdd'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", RelativeLayout.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAdd();
            }
        });
    }

    @Override
    public void unbind() {
        RandomCreateActivity target = this.target;
        // unbind() may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivLeft = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivSave = null;
        target.llRight3 = null;
        target.rlNavTitle = null;
        target.title = null;
        target.space = null;
        target.add = null;

        // The listeners capture target, so they are detached before the stored views are released.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
