/*
 * Connects MagicDetailItemActivity's fields to the views of its layout and sends clicks on the
 * back row to back(); unbind() undoes both. Each field is looked up as a required view of the
 * stated type, so a missing id or a wrong view type makes binding fail at once instead of leaving
 * a null field. The binding keeps the activity in target until unbind clears it.
 */
package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class MagicDetailItemActivity_ViewBinding implements Unbinder {
    private MagicDetailItemActivity target;

    /**
     * Held so unbind can remove the click listener, which captures the activity.
     */
    private View backView;

    public MagicDetailItemActivity_ViewBinding(final MagicDetailItemActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // One lookup serves both the llBack field and the back() click, which is why the message
        // names both.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        backView = view;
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
        // The avatar is bound as the app's CircleImageView, so the layout view with this id must
        // be of that type or binding fails.
        target.imgUserPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvMagic = Utils.findRequiredViewAsType(source, R.id.tv_magic, "field 'tvMagic'", TextView.class);
        target.tvSys = Utils.findRequiredViewAsType(source, R.id.tv_sys, "field 'tvSys'", TextView.class);
        // system and content are bound as RelativeLayout containers that the activity hides with
        // setVisibility; the text views it fills are bound as separate fields.
        target.system = Utils.findRequiredViewAsType(source, R.id.system, "field 'system'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MagicDetailItemActivity target = this.target;
        // Calling unbind twice throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity keeps no references to its views after
        // unbinding.
        target.ivLeft = null;
        target.llBack = null;
        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.llTitleTextRight = null;
        target.ivHomeRight = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.imgUserPhoto1 = null;
        target.tvName = null;
        target.tvTip = null;
        target.tvMagic = null;
        target.tvSys = null;
        target.system = null;
        target.tvTime = null;
        target.tvContent = null;
        target.content = null;

        // Detaching the listener frees the activity reference captured by the anonymous click
        // handler.
        backView.setOnClickListener(null);
        backView = null;
    }
}
