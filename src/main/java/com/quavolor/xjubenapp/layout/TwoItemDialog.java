/*
 * Shows a bottom-anchored, full-width menu with two labeled rows and runs one callback per row.
 * Each show() call builds a new Dialog from view_two_item, sets its window gravity, animation and
 * size, shows it, then binds the clicks and fills the labels. A row tap goes through onItemXClick
 * to handleItemX, which dismisses the dialog and then calls that row's callback. Both callbacks
 * are read only at tap time.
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

public class TwoItemDialog {
    private View view;
    private Context context;
    private ItemOneCallback itemOneCallback;
    private ItemTwoCallback itemTwoCallback;

    // 统一事件绑定
    private void bindListeners(Dialog dialog) {
        // The lambdas capture the dialog from the current show() call, because the helper keeps no
        // dialog field.
        dialog.findViewById(R.id.ll_item1).setOnClickListener(v ->
                onItemOneClick(dialog, v)
        );

        dialog.findViewById(R.id.ll_item2).setOnClickListener(v ->
                onItemTwoClick(dialog, v)
        );
    }

    // 处理菜单选项1点击
    private void onItemOneClick(Dialog dialog, View v) {
        handleItemOne(dialog);
    }

    // 处理菜单选项2点击
    private void onItemTwoClick(Dialog dialog, View v) {
        handleItemTwo(dialog);

    }


    // 处理菜单选项1
    private void handleItemOne(Dialog dialog) {
        // The dialog is dismissed before the callback, and the callback is not null-checked, so
        // set it before the row can be tapped.
        dialog.dismiss();
        itemOneCallback.onClick();
    }

    // 处理菜单选项2
    private void handleItemTwo(Dialog dialog) {
        dialog.dismiss();
        // Like row one, this throws if setItemTwoCallback was never called.
        itemTwoCallback.onClick();
    }

    public void show(Context context, String item1, String item2) {
        this.context = context;
        // 初始化Dialog
        Dialog dialog = new Dialog(context, R.style.ChapterDialogTheme);
        // The null parent leaves the width to the window layout set below.
        this.view = View.inflate(context, R.layout.view_two_item, null);
        dialog.setContentView(view);

        // 设置窗口参数
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        // 设置全屏宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // 绑定事件
        bindListeners(dialog);
        setItemTexts(dialog, item1, item2);


    }

    /**
     * The dialog's content must be view_two_item, because both tv_item ids are looked up in it.
     */
    public void setItemTexts(Dialog dialog, String item1, String item2) {
        TextView tv1 = dialog.findViewById(R.id.tv_item1);
        TextView tv2 = dialog.findViewById(R.id.tv_item2);
        tv1.setText(item1);
        tv2.setText(item2);
    }


    public void setItemOneCallback(ItemOneCallback itemOneCallback) {
        this.itemOneCallback = itemOneCallback;
    }

    public void setItemTwoCallback(ItemTwoCallback itemTwoCallback) {
        this.itemTwoCallback = itemTwoCallback;
    }


    public interface ItemOneCallback {
        void onClick();
    }

    public interface ItemTwoCallback {
        void onClick();
    }

}
