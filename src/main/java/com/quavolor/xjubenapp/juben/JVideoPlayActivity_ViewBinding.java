/*
 * Fills the nine view fields of JVideoPlayActivity from a root view and sets them back to null on
 * unbind; no click listeners are attached here. Each lookup requires the id to exist and the view
 * to have the named class, otherwise the constructor throws. The inflated layout must therefore
 * contain all nine ids, including the jz_video player.
 */
package com.quavolor.xjubenapp.juben;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.quavolor.xjubenapp.R;

public class JVideoPlayActivity_ViewBinding implements Unbinder {
    private JVideoPlayActivity target;

    public JVideoPlayActivity_ViewBinding(JVideoPlayActivity target, View source) {
        this.target = target;
        // The quoted string only labels the field in the exception raised when the id is missing
        // or the view is not an ImageView.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        // The cast to JzvdStd means the layout element with id jz_video must be that player class
        // or a subclass of it.
        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes any repeat call throw IllegalStateException. After
        // unbind the activity's fields are null, so code that touches them afterwards gets a
        // NullPointerException.
        JVideoPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLeft = null;
            target.llBack = null;
            target.tvHomeTitle = null;
            target.tvHomeTitleRight = null;
            target.llTitleTextRight = null;
            target.ivHomeRight = null;
            target.llTitleRight = null;
            target.rlNavTitle = null;
            target.jzVideo = null;
        }
    }
}
