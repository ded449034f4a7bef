/*
 * Shows a bottom menu of eight rows, ll_item7 to ll_item14, from view_eight_item; each tap
 * dismisses the dialog and then calls that row's listener. show inflates, positions and shows a
 * new Dialog, then binds the rows. The listener fields are read at tap time, so setting one after
 * show still applies. Rows 7, 9 and 12 test for null, so tapping them with no listener only closes
 * the dialog.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavolor.xjubenapp.R;

public class EightItemDialog {

    private View view;

    private Context context;
    private Item7Listener item7Listener;
    private Item8Listener item8Listener;
    private Item9Listener item9Listener;
    private Item10Listener item10Listener;
    private Item11Listener item11Listener;
    private Item12Listener item12Listener;
    private Item13Listener item13Listener;
    private Item14Listener item14Listener;

    /**
     * Rows 8, 10, 11, 13 and 14 need their listener set before they are tapped, because their click
     * path calls it without a null check and throws NullPointerException otherwise.
     */
    private void bindItemClicks(final Dialog mDlg) {
        mDlg.findViewById(R.id.ll_item7).setOnClickListener(v -> onItem7Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item8).setOnClickListener(v -> onItem8Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item9).setOnClickListener(v -> onItem9Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item10).setOnClickListener(v -> onItem10Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item11).setOnClickListener(v -> onItem11Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item12).setOnClickListener(v -> onItem12Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item13).setOnClickListener(v -> onItem13Click(mDlg, v));
        mDlg.findViewById(R.id.ll_item14).setOnClickListener(v -> onItem14Click(mDlg, v));
    }

    private void onItem7Click(Dialog mDlg, View v) {
        notifyItem7(mDlg);
    }

    private void onItem8Click(Dialog mDlg, View v) {
        notifyItem8(mDlg);
    }

    private void onItem9Click(Dialog mDlg, View v) {
        notifyItem9(mDlg);
    }

    private void onItem10Click(Dialog mDlg, View v) {
        notifyItem10(mDlg);
    }

    private void onItem11Click(Dialog mDlg, View v) {
        notifyItem11(mDlg);
    }

    private void onItem12Click(Dialog mDlg, View v) {
        notifyItem12(mDlg);
    }

    private void onItem13Click(Dialog mDlg, View v) {
        notifyItem13(mDlg);
    }

    private void onItem14Click(Dialog mDlg, View v) {
        notifyItem14(mDlg);
    }

    /**
     * The tap closes the dialog whether or not item7Listener is set; the null test only skips the
     * callback.
     */
    private void notifyItem7(Dialog mDlg) {
        mDlg.dismiss();
        if (item7Listener != null) {
            item7Listener.onClick();
        }
    }

    /**
     * dismiss runs before the listener call, so even when item8Listener is null and the call
     * throws, the dialog has already been dismissed.
     */
    private void notifyItem8(Dialog mDlg) {
        mDlg.dismiss();
        item8Listener.onClick();
    }

    /**
     * As for row 7, a missing item9Listener leaves only the dismiss.
     */
    private void notifyItem9(Dialog mDlg) {
        mDlg.dismiss();
        if (item9Listener != null) {
            item9Listener.onClick();
        }
    }

    private void notifyItem10(Dialog mDlg) {
        mDlg.dismiss();
        item10Listener.onClick();
    }

    private void notifyItem11(Dialog mDlg) {
        mDlg.dismiss();
        item11Listener.onClick();
    }

    /**
     * A missing item12Listener leaves only the dismiss.
     */
    private void notifyItem12(Dialog mDlg) {
        mDlg.dismiss();
        if (item12Listener != null) {
            item12Listener.onClick();
        }
    }

    private void notifyItem13(Dialog mDlg) {
        mDlg.dismiss();
        item13Listener.onClick();
    }

    private void notifyItem14(Dialog mDlg) {
        mDlg.dismiss();
        item14Listener.onClick();
    }

    /**
     * Each call builds an independent Dialog, and all of them share this object's listener fields.
     * The view and context fields keep only the latest call's values. Rows are bound after
     * mDlg.show(), once the inflated layout is the dialog's content.
     */
    public void show(Context context) {
        this.context = context;

        //实例化dialog
        Dialog mDlg = new Dialog(context, R.style.ChapterDialogTheme);
        //获取view
        view = View.inflate(context, R.layout.view_eight_item, null);
        //view与dialog绑定
        mDlg.setContentView(view);
        //设置属性
        Window window = mDlg.getWindow();
        //设置弹出的位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置弹框宽度全屏显示
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //显示dialog
        mDlg.show();

        bindItemClicks(mDlg);
    }

    /**
     * Can be called before or after show, because the click path reads the field at tap time.
     * Passing null makes the next tap on row 10 throw after the dialog is dismissed.
     */
    public void setItem10Listener(Item10Listener item10Listener) {
        this.item10Listener = item10Listener;
    }

    public void setItem11Listener(Item11Listener item11Listener) {
        this.item11Listener = item11Listener;
    }

    public void setItem13Listener(Item13Listener item13Listener) {
        this.item13Listener = item13Listener;
    }

    public void setItem14Listener(Item14Listener item14Listener) {
        this.item14Listener = item14Listener;
    }

    /**
     * Same timing rule as the other setters. Row 8 needs this set before it is tapped.
     */
    public void setItem8Listener(Item8Listener item8Listener) {
        this.item8Listener = item8Listener;
    }

    public interface Item7Listener {
        void onClick();
    }
    public interface Item8Listener {
        void onClick();
    }
    public interface Item9Listener {
        void onClick();
    }
    public interface Item10Listener {
        void onClick();
    }
    public interface Item11Listener {
        void onClick();
    }
    public interface Item12Listener {
        void onClick();
    }
    public interface Item13Listener {
        void onClick();
    }
    public interface Item14Listener {
        void onClick();
    }
}
