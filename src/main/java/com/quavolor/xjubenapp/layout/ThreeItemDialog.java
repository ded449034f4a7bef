/*
 * Shows a bottom-anchored, full-width menu with three labeled rows and runs one callback per row.
 * It is a helper object rather than a Dialog subclass. Each show() call builds a new Dialog from
 * view_three_item, sizes and animates its window, shows it, then binds the row clicks and fills
 * the labels. A row tap passes through onItemXClick to handleItemX, which dismisses the dialog and
 * then calls that row's callback. The callbacks are read at tap time, so each one must be set
 * before its row is tapped.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavolor.xjubenapp.R;

public class ThreeItemDialog {
    private View view;
    private Context context;
    private ItemOneCallback itemOneCallback;
    private ItemTwoCallback itemTwoCallback;
    private ItemThreeCallback itemThreeCallback; // 第三个回调


    // 统一事件绑定
    private void bindListeners(Dialog dialog) {
        // Each lambda captures the dialog built in that show() call, so no field holds the dialog.
        dialog.findViewById(R.id.ll_item1).setOnClickListener(v ->
                onItemOneClick(dialog, v)
        );

        dialog.findViewById(R.id.ll_item2).setOnClickListener(v ->
                onItemTwoClick(dialog, v)
        );

        dialog.findViewById(R.id.ll_item3).setOnClickListener(v -> onItemThreeClick(dialog, v)); // 绑定item3
    }

    // 处理菜单选项1点击
    private void onItemOneClick(Dialog dialog, View v) {
        handleItemOne(dialog);
    }

    // 处理菜单选项2点击
    private void onItemTwoClick(Dialog dialog, View v) {
        handleItemTwo(dialog);

    }

    // 处理第三个选项点击事件
    private void onItemThreeClick(Dialog dialog, View v) {
        handleItemThree(dialog);
    }

    // 处理菜单选项1
    private void handleItemOne(Dialog dialog) {
        // The menu is dismissed before the callback runs, so anything the callback opens appears
        // with this menu already closing.
        dialog.dismiss();
        // There is no null check, so tapping this row before setItemOneCallback throws.
        itemOneCallback.onClick();
    }

    // 处理菜单选项2
    private void handleItemTwo(Dialog dialog) {
        dialog.dismiss();
        itemTwoCallback.onClick();
    }

    private void handleItemThree(Dialog dialog) { // 处理第三个选项
        dialog.dismiss();
        itemThreeCallback.onClick();
    }

    public void show(Context context,String item1, String item2, String item3) {
        this.context = context;
        // 初始化Dialog
        Dialog dialog = new Dialog(context, R.style.ChapterDialogTheme);
        // Inflated with a null parent, so the window layout set below decides the menu's width.
        this.view = View.inflate(context, R.layout.view_three_item, null);
        dialog.setContentView(view);

        // 设置窗口参数
        Window window = dialog.getWindow();
        // BOTTOM gravity, together with MATCH_PARENT width and WRAP_CONTENT height, makes the menu
        // span the screen width at the bottom edge, only as tall as its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        // 设置全屏宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // 绑定事件
        bindListeners(dialog);
        setItemTexts(dialog, item1, item2, item3);


    }

    /**
     * Needs a dialog whose content is view_three_item, because it looks up the three tv_item ids
     * inside it.
     */
    public void setItemTexts(Dialog dialog, String item1, String item2, String item3) {
        TextView tv1 = dialog.findViewById(R.id.tv_item1);
        TextView tv2 = dialog.findViewById(R.id.tv_item2);
        TextView tv3 = dialog.findViewById(R.id.tv_item3);

        tv1.setText(item1);
        tv2.setText(item2);
        tv3.setText(item3);
    }


    public void setItemOneCallback(ItemOneCallback itemOneCallback) {
        this.itemOneCallback = itemOneCallback;
    }

    public void setItemTwoCallback(ItemTwoCallback itemTwoCallback) {
        this.itemTwoCallback = itemTwoCallback;
    }

    public void setItemThreeCallback(ItemThreeCallback itemThreeCallback) {
        this.itemThreeCallback = itemThreeCallback;
    }

    public interface ItemOneCallback {
        void onClick();
    }

    public interface ItemTwoCallback {
        void onClick();
    }

    public interface ItemThreeCallback {
        void onClick();
    }
}
