/*
 * Binds a RolePostAddActivity1 to the views inside a given root view. The constructor looks up
 * each required view by id, casts it to its declared type and stores it in the activity's fields.
 * It also attaches click listeners to six containers, and each listener calls a method on the
 * activity. Those six views are kept in this object's own fields so that unbind can still remove
 * their listeners. unbind runs once after the constructor: it nulls every bound field on the
 * activity, drops the listeners, and throws if called again.
 */
package com.quavolor.xjubenapp.role;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.MyGridView;

public class RolePostAddActivity1_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings; it becomes null after unbind, and that null is how
     * a second unbind is detected.
     */
    private RolePostAddActivity1 target;
    /**
     * These hold the same objects as the activity's clickable fields, so unbind can still reach
     * them to remove listeners after it has nulled the activity's fields.
     */
    private View llBackView;
    private View llSelectView;
    private View llSelectCpView;
    private View llPicView;
    private View llWorldView;
    private View llSendView;

    @UiThread
    public RolePostAddActivity1_ViewBinding(final RolePostAddActivity1 target, View source) {
        this.target = target;

        // view is reused for each clickable id: the view is looked up once as a plain View, then
        // cast for the activity's field and given a listener, so each id is looked up only once.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from source or the view has another type, so a layout mismatch fails here at
        // bind time rather than later as a NullPointerException.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The listener captures the final target parameter, not this.target, so it keeps calling
        // the activity until unbind removes it; DebouncingOnClickListener filters rapid repeat
        // clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.back();
            }
        });
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
        target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
        target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.tvTopicOk = Utils.findRequiredViewAsType(source, R.id.tv_topic_ok, "field 'tvTopicOk'", TextView.class);
        target.llTopicOk = Utils.findRequiredViewAsType(source, R.id.ll_topic_ok, "field 'llTopicOk'", LinearLayout.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        // Same pattern as ll_back: the error text names both the field and the method, because a
        // missing ll_select breaks the field binding and the clickRandom callback alike.
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'clickRandom'");
        target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.clickRandom();
            }
        });
        target.ivSelectCp = Utils.findRequiredViewAsType(source, R.id.iv_select_cp, "field 'ivSelectCp'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_cp, "field 'llSelectCp' and method 'clickCp'");
        target.llSelectCp = Utils.castView(view, R.id.ll_select_cp, "field 'llSelectCp'", LinearLayout.class);
        llSelectCpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.clickCp();
            }
        });
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
        target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'checkPermission'");
        target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        llPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.checkPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_world, "field 'llWorld' and method 'clickWorld'");
        target.llWorld = Utils.castView(view, R.id.ll_world, "field 'llWorld'", LinearLayout.class);
        llWorldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.clickWorld();
            }
        });
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'addComment'");
        target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        llSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.addComment();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing this.target, so the object is marked cleared
        // first while the local still reaches the activity to null its fields.
        RolePostAddActivity1 target = this.target;
        // A second call to unbind finds target already null and throws here instead of touching
        // the views again.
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
        target.etContent = null;
        target.gridView = null;
        target.tvTopicOk = null;
        target.llTopicOk = null;
        target.ivSelect = null;
        target.llSelect = null;
        target.ivSelectCp = null;
        target.llSelectCp = null;
        target.recyclerView1 = null;
        target.llRole = null;
        target.llPic = null;
        target.llWorld = null;
        target.tvSend = null;
        target.llSend = null;

        // Listeners are removed using the references held here; this drops the anonymous listeners
        // and, with them, their captured reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llSelectView.setOnClickListener(null);
        llSelectView = null;
        llSelectCpView.setOnClickListener(null);
        llSelectCpView = null;
        llPicView.setOnClickListener(null);
        llPicView = null;
        llWorldView.setOnClickListener(null);
        llWorldView = null;
        llSendView.setOnClickListener(null);
        llSendView = null;
    }
}
