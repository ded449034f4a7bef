/*
 * Shows a bottom dialog of four rows whose labels come from the caller, and turns each row tap
 * into a callback. show builds and displays a new Dialog from view_four_item, binds the rows and
 * then fills the four TextViews. Each tap dismisses the dialog and calls the matching listener,
 * read from its field at tap time. No notify method checks for null, so a row tapped before its
 * listener is set throws NullPointerException after the dialog is dismissed.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavolor.xjubenapp.R;

public class FourItemDialog {

    private View view;
    private Context context;
    private ItemOneListener itemOneListener;
    private ItemTwoListener itemTwoListener;
    private ItemThreeListener itemThreeListener;
    private ItemFourListener itemFourListener;

    /**
     * Each lambda captures the Dialog it was bound on, so several shown dialogs each dismiss
     * themselves.
     */
    private void bindItemClicks(final Dialog mDlg) {
        mDlg.findViewById(R.id.ll_item1).setOnClickListener(v -> onItemOneClick(mDlg, v));
        mDlg.findViewById(R.id.ll_item2).setOnClickListener(v -> onItemTwoClick(mDlg, v));
        mDlg.findViewById(R.id.ll_item3).setOnClickListener(v -> onItemThreeClick(mDlg, v));
        mDlg.findViewById(R.id.ll_item4).setOnClickListener(v -> onItemFourClick(mDlg, v));
    }

    private void onItemOneClick(Dialog mDlg, View v) {
        notifyItemOne(mDlg);
    }

    private void onItemTwoClick(Dialog mDlg, View v) {
        notifyItemTwo(mDlg);
    }

    private void onItemThreeClick(Dialog mDlg, View v) {
        notifyItemThree(mDlg);
    }

    private void onItemFourClick(Dialog mDlg, View v) {
        notifyItemFour(mDlg);
    }


    private void notifyItemOne(Dialog mDlg) {
        mDlg.dismiss();
        itemOneListener.onClick();
    }

    private void notifyItemTwo(Dialog mDlg) {
        mDlg.dismiss();
        itemTwoListener.onClick();
    }

    private void notifyItemThree(Dialog mDlg) {
        mDlg.dismiss();
        itemThreeListener.onClick();
    }

    private void notifyItemFour(Dialog mDlg) {
        mDlg.dismiss();
        itemFourListener.onClick();
    }

    /**
     * The four strings map in order to tv_item1 through tv_item4; for example, show(ctx, "A", "B",
     * "C", "D") labels row 1 "A" and row 4 "D". Labels are set after show within the same
     * main-thread call, before the dialog gets to draw.
     */
    public void show(Context context, String itemOneStr, String itemTwoStr, String itemThreeStr, String itemFourStr) {
        this.context = context;

        //实例化dialog
        Dialog mDlg = new Dialog(context, R.style.ChapterDialogTheme);
        //获取view
        view = View.inflate(context, R.layout.view_four_item, null);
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
        setItemTexts(mDlg, itemOneStr, itemTwoStr, itemThreeStr, itemFourStr);
    }

    /**
     * Public, so a caller holding the Dialog can relabel rows later. mDlg must have view_four_item
     * as its content, otherwise the lookups fail and the cast-and-set throws. A null string leaves
     * that row blank.
     */
    public void setItemTexts(Dialog mDlg, String itemOneStr, String itemTwoStr, String itemThreeStr, String itemFourStr) {
        ((TextView)mDlg.findViewById(R.id.tv_item1)).setText(itemOneStr);
        ((TextView)mDlg.findViewById(R.id.tv_item2)).setText(itemTwoStr);
        ((TextView)mDlg.findViewById(R.id.tv_item3)).setText(itemThreeStr);
        ((TextView)mDlg.findViewById(R.id.tv_item4)).setText(itemFourStr);
    }

    /**
     * Setters may run before or after show; the field is read only when a row is tapped.
     */
    public void setItemOneListener(ItemOneListener itemOneListener) {
        this.itemOneListener = itemOneListener;
    }

    public void setItemTwoListener(ItemTwoListener itemTwoListener) {
        this.itemTwoListener = itemTwoListener;
    }

    public void setItemThreeListener(ItemThreeListener itemThreeListener) {
        this.itemThreeListener = itemThreeListener;
    }

    public void setItemFourListener(ItemFourListener itemFourListener) {
        this.itemFourListener = itemFourListener;
    }

    public interface ItemOneListener {
        void onClick();
    }

    public interface ItemTwoListener {
        void onClick();
    }

    public interface ItemThreeListener {
        void onClick();
    }

    public interface ItemFourListener {
        void onClick();
    }
}
