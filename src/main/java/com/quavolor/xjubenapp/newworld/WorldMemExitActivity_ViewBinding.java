/*
 * Attaches the exit screen's title bar and list to fields of WorldMemExitActivity, and wires the
 * back area to back and the right-hand area to toSave. The two clickable views are kept so unbind
 * can remove their listeners, and unbind throws if it is called after the bindings are cleared.
 */
package com.quavolor.xjubenapp.newworld;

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

public class WorldMemExitActivity_ViewBinding implements Unbinder {
    private WorldMemExitActivity target;

    private View llBackView;

    /**
     * Held here because unbind nulls the activity's llRight field before it removes this view's
     * listener.
     */
    private View llRightView;

    public WorldMemExitActivity_ViewBinding(final WorldMemExitActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        // This click is the only route into toSave shown here; the debouncing listener filters
        // rapid repeated taps.
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'toSave'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSave();
            }
        });
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        // The list view needs no listener here; row taps are handled by the adapter's listener set
        // in initViews.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorldMemExitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.ivLeft = null;
        target.llBack = null;
        target.title = null;
        target.right = null;
        target.llRight = null;
        target.rlNavTitle = null;
        target.recyclerView = null;

        // Detaching the listeners releases the anonymous classes that hold the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
    }
}
