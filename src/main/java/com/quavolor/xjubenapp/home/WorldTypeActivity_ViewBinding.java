/*
 * Connects WorldTypeActivity to its inflated layout. The constructor finds each view by id in
 * source, checks its type and stores it in the activity's fields. For the back area, the confirm
 * area and the nine category buttons, it also attaches a click listener that calls the matching
 * activity method. ButterKnife.bind(this) in the activity runs this constructor, so setContentView
 * must have run first. The clickable views are also kept here so unbind can detach their listeners
 * after the activity's fields are cleared; unbind may be called once, and a second call throws.
 */
package com.quavolor.xjubenapp.home;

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

public class WorldTypeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and treats null as the already-unbound state.
     */
    private WorldTypeActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those fields before it removes
     * the listeners, and it still needs each view to do so.
     */
    private View backClickView;
    private View saveClickView;
    private View item0ClickView;
    private View item1ClickView;
    private View item2ClickView;
    private View item12ClickView;
    private View item10ClickView;
    private View item11ClickView;
    private View item5ClickView;
    private View item14ClickView;
    private View item16ClickView;

    public WorldTypeActivity_ViewBinding(WorldTypeActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an IllegalStateException, whose message includes the
        // quoted description, if the id is missing from the layout or the view has another type.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);

        // Views that also get a listener are found as a plain View first, so the same object can
        // be cast for the field, saved for unbind and given the listener.
        View backClick = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = Utils.castView(backClick, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.backClickView = backClick;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the main
        // thread re-enables it after the previous click, so a fast double tap on back calls finish
        // once.
        backClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        // title and right have no handler, so they are only looked up and cast.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);

        View saveClick = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'save'");
        target.llRight = Utils.castView(saveClick, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        this.saveClickView = saveClick;
        // Taps on ll_right reach save, which posts the chosen category and closes the activity.
        saveClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });

        target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);

        // The nine category buttons all follow one pattern: find, cast to Button, remember the
        // view, and forward the click to the btn_item method with the same number, which updates
        // currentType and the highlight.
        View item0Click = Utils.findRequiredView(source, R.id.btn_item0, "field 'btnItem0' and method 'btn_item0'");
        target.btnItem0 = Utils.castView(item0Click, R.id.btn_item0, "field 'btnItem0'", Button.class);
        this.item0ClickView = item0Click;
        item0Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item0();
            }
        });

        View item1Click = Utils.findRequiredView(source, R.id.btn_item1, "field 'btnItem1' and method 'btn_item1'");
        target.btnItem1 = Utils.castView(item1Click, R.id.btn_item1, "field 'btnItem1'", Button.class);
        this.item1ClickView = item1Click;
        item1Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item1();
            }
        });

        View item2Click = Utils.findRequiredView(source, R.id.btn_item2, "field 'btnItem2' and method 'btn_item2'");
        target.btnItem2 = Utils.castView(item2Click, R.id.btn_item2, "field 'btnItem2'", Button.class);
        this.item2ClickView = item2Click;
        item2Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item2();
            }
        });

        View item12Click = Utils.findRequiredView(source, R.id.btn_item12, "field 'btnItem12' and method 'btn_item12'");
        target.btnItem12 = Utils.castView(item12Click, R.id.btn_item12, "field 'btnItem12'", Button.class);
        this.item12ClickView = item12Click;
        item12Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item12();
            }
        });

        View item10Click = Utils.findRequiredView(source, R.id.btn_item10, "field 'btnItem10' and method 'btn_item10'");
        target.btnItem10 = Utils.castView(item10Click, R.id.btn_item10, "field 'btnItem10'", Button.class);
        this.item10ClickView = item10Click;
        item10Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item10();
            }
        });

        View item11Click = Utils.findRequiredView(source, R.id.btn_item11, "field 'btnItem11' and method 'btn_item11'");
        target.btnItem11 = Utils.castView(item11Click, R.id.btn_item11, "field 'btnItem11'", Button.class);
        this.item11ClickView = item11Click;
        item11Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item11();
            }
        });

        View item5Click = Utils.findRequiredView(source, R.id.btn_item5, "field 'btnItem5' and method 'btn_item5'");
        target.btnItem5 = Utils.castView(item5Click, R.id.btn_item5, "field 'btnItem5'", Button.class);
        this.item5ClickView = item5Click;
        item5Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item5();
            }
        });

        View item14Click = Utils.findRequiredView(source, R.id.btn_item14, "field 'btnItem14' and method 'btn_item14'");
        target.btnItem14 = Utils.castView(item14Click, R.id.btn_item14, "field 'btnItem14'", Button.class);
        this.item14ClickView = item14Click;
        item14Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item14();
            }
        });

        // Last binding; since a missing or wrongly typed view throws instead of returning null,
        // every field assigned here is non-null once the constructor returns.
        View item16Click = Utils.findRequiredView(source, R.id.btn_item16, "field 'btnItem16' and method 'btn_item16'");
        target.btnItem16 = Utils.castView(item16Click, R.id.btn_item16, "field 'btnItem16'", Button.class);
        this.item16ClickView = item16Click;
        item16Click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_item16();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared at once while the rest of
        // the method still reaches the activity.
        WorldTypeActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding references to the views.
        target.ivLeft = null;
        target.llBack = null;
        target.title = null;
        target.right = null;
        target.llRight = null;
        target.rlNavTitle = null;
        target.btnItem0 = null;
        target.btnItem1 = null;
        target.btnItem2 = null;
        target.btnItem12 = null;
        target.btnItem10 = null;
        target.btnItem11 = null;
        target.btnItem5 = null;
        target.btnItem14 = null;
        target.btnItem16 = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from the
        // view; the saved view reference is then cleared as well.
        backClickView.setOnClickListener(null);
        this.backClickView = null;
        saveClickView.setOnClickListener(null);
        this.saveClickView = null;
        item0ClickView.setOnClickListener(null);
        this.item0ClickView = null;
        item1ClickView.setOnClickListener(null);
        this.item1ClickView = null;
        item2ClickView.setOnClickListener(null);
        this.item2ClickView = null;
        item12ClickView.setOnClickListener(null);
        this.item12ClickView = null;
        item10ClickView.setOnClickListener(null);
        this.item10ClickView = null;
        item11ClickView.setOnClickListener(null);
        this.item11ClickView = null;
        item5ClickView.setOnClickListener(null);
        this.item5ClickView = null;
        item14ClickView.setOnClickListener(null);
        this.item14ClickView = null;
        item16ClickView.setOnClickListener(null);
        this.item16ClickView = null;
    }
}
