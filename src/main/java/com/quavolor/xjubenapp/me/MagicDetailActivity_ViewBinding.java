/*
 * Wires MagicDetailActivity's view fields to the views in its layout and routes clicks on the back
 * row to its back() method; unbind() reverses both. Each lookup is required, so a missing id or a
 * view of another type fails while binding rather than later.
 */
package com.quavolor.xjubenapp.me;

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

public class MagicDetailActivity_ViewBinding implements Unbinder {
    private MagicDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back row.
     */
    private View backView;

    public MagicDetailActivity_ViewBinding(final MagicDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // ll_back is looked up once and serves both as the llBack field and as the click target,
        // which is why the error text names the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        backView = view;
        // The debouncing listener drops a click that arrives too soon after another before
        // forwarding to back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MagicDetailActivity target = this.target;
        // A second unbind throws, because the first call already nulled target.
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

        // Removing the listener drops the activity reference that the anonymous click handler
        // captured.
        backView.setOnClickListener(null);
        backView = null;
    }
}
