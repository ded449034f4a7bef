/*
 * Connects RoleAiDetailActivity's view fields to the views of its layout and forwards clicks on
 * five of them to activity methods. The constructor looks up each id in the given source view,
 * casts it to the field's type and assigns it to target. For ll_back, rl_to_more, rl_is_change,
 * rl_is_time and btn_summit it also keeps the view and attaches a click listener. unbind reverses
 * this: it nulls every bound field and removes the five listeners, and it may run only once per
 * binding.
 */
package com.quavolor.xjubenapp.ai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class RoleAiDetailActivity_ViewBinding implements Unbinder {
    private RoleAiDetailActivity target;

    /**
     * Views that received click listeners, kept here because unbind needs them to remove those
     * listeners after the activity's own fields have already been set to null.
     */
    private View viewBack;
    private View viewIsChange;
    private View viewToMore;
    private View viewIsTime;
    private View viewSubmit;

    /**
     * Each lookup passes a description naming the field, and for clickable views the method too.
     * Butterknife's Utils puts that description in the error it raises when the id is absent from
     * source or the view has the wrong type, so every id here must exist in the layout passed in.
     */
    public RoleAiDetailActivity_ViewBinding(final RoleAiDetailActivity target, View source){
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // A clickable view is found once as a plain View, cast for the field, stored in its view*
        // field, and then given a listener; the same four steps repeat for rl_to_more,
        // rl_is_change, rl_is_time and btn_summit.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewBack = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a fast double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.tvIsMore = Utils.findRequiredViewAsType(source, R.id.tv_is_more, "field 'tvIsMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_to_more, "field 'rlToMore' and method 'toMore'");
        target.rlToMore = Utils.castView(view, R.id.rl_to_more, "field 'rlToMore'", RelativeLayout.class);
        viewToMore = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.toMore();
            }
        });
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
        target.tvAttrName = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tvAttrName'", TextView.class);
        target.etAttrName = Utils.findRequiredViewAsType(source, R.id.et_attr_name, "field 'etAttrName'", EditText.class);
        target.tvIsChange = Utils.findRequiredViewAsType(source, R.id.tv_is_change, "field 'tvIsChange'", TextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        // Clicks on rl_is_change go to toValueChange; tvIsChange and ivEdit, bound just before it,
        // get no listener here.
        view = Utils.findRequiredView(source, R.id.rl_is_change, "field 'rlIsChange' and method 'toValueChange'");
        target.rlIsChange = Utils.castView(view, R.id.rl_is_change, "field 'rlIsChange'", RelativeLayout.class);
        viewIsChange = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.toValueChange();
            }
        });
        target.tvAttrNum = Utils.findRequiredViewAsType(source, R.id.tv_attr_num, "field 'tvAttrNum'", TextView.class);
        target.etAttrNum = Utils.findRequiredViewAsType(source, R.id.et_attr_num, "field 'etAttrNum'", EditText.class);
        target.tvIsTime = Utils.findRequiredViewAsType(source, R.id.tv_is_time, "field 'tvIsTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_is_time, "field 'rlIsTime' and method 'toTimeChange'");
        target.rlIsTime = Utils.castView(view, R.id.rl_is_time, "field 'rlIsTime'", RelativeLayout.class);
        viewIsTime = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.toTimeChange();
            }
        });
        target.tvAttrTime = Utils.findRequiredViewAsType(source, R.id.tv_attr_time, "field 'tvAttrTime'", TextView.class);
        target.etAttrTime = Utils.findRequiredViewAsType(source, R.id.et_attr_time, "field 'etAttrTime'", EditText.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_summit, "field 'btnSummit' and method 'submit'");
        target.btnSummit = Utils.castView(view, R.id.btn_summit, "field 'btnSummit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.submit();
            }
        });
        // rlAttrTime is bound without a listener; each lookup is independent of the others, so its
        // place after the submit button has no effect.
        target.rlAttrTime = Utils.findRequiredViewAsType(source, R.id.rl_attr_time, "field 'rlAttrTime'", RelativeLayout.class);
    }

    @Override
    public void unbind(){
        // The field is copied to a local and cleared first, so a second unbind finds null and
        // throws instead of touching the views twice; the local still lets the fields below be
        // cleared.
        RoleAiDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views; code in the
        // activity must not use these fields after unbind.
        target.ivLeft = null;
        target.llBack = null;
        target.tvHomeTitle = null;
        target.tvHomeTitleRight = null;
        target.llTitleTextRight = null;
        target.ivHomeRight = null;
        target.llTitleRight = null;
        target.rlNavTitle = null;
        target.tvIsMore = null;
        target.rlToMore = null;
        target.etQuestion = null;
        target.etAnswer = null;
        target.tvAttrName = null;
        target.etAttrName = null;
        target.tvIsChange = null;
        target.ivEdit = null;
        target.rlIsChange = null;
        target.tvAttrNum = null;
        target.etAttrNum = null;
        target.tvIsTime = null;
        target.rlIsTime = null;
        target.tvAttrTime = null;
        target.etAttrTime = null;
        target.llMore = null;
        target.btnSummit = null;
        target.rlAttrTime = null;

        // Each anonymous listener captured target, so removing the listeners drops that hold too;
        // this needs the view* fields still set from the constructor, which is why they are
        // cleared only after their listener is removed.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewToMore.setOnClickListener(null);
        viewToMore = null;
        viewIsChange.setOnClickListener(null);
        viewIsChange = null;
        viewIsTime.setOnClickListener(null);
        viewIsTime = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
