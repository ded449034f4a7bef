/*
 * Shows a bottom dialog with one caller-labelled row; tapping it dismisses the dialog and then
 * calls itemOneListener. show builds a new Dialog from view_one_item, binds the row and then sets
 * its label through setItemText. The listener field is read at tap time, so it can be set before
 * or after show.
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

public class OneItemDialog {

    private View view;

    private Context context;
    private ItemOneListener itemOneListener;

    private void bindItemClicks(final Dialog mDlg) {
        mDlg.findViewById(R.id.ll_item1).setOnClickListener(v -> onItemOneClick(mDlg, v));
    }

    private void onItemOneClick(Dialog mDlg, View v) {
        notifyItemOne(mDlg);
    }

    /**
     * There is no null check: itemOneListener must be set before the row is tapped, or the tap
     * throws NullPointerException right after dismiss.
     */
    private void notifyItemOne(Dialog mDlg) {
        mDlg.dismiss();
        itemOneListener.onClick();
    }

    public void show(Context context, String itemOneStr) {
        this.context = context;

        //实例化dialog
        Dialog mDlg = new Dialog(context, R.style.ChapterDialogTheme);
        //获取view
        view = View.inflate(context, R.layout.view_one_item, null);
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
        setItemText(mDlg, itemOneStr);
    }

    /**
     * Public, so the label can be changed on a dialog already shown. mDlg must contain tv_item1
     * from view_one_item.
     */
    public void setItemText(Dialog mDlg, String itemOneStr) {
        ((TextView)mDlg.findViewById(R.id.tv_item1)).setText(itemOneStr);
    }

    public void setItemOneListener(ItemOneListener itemOneListener) {
        this.itemOneListener = itemOneListener;
    }

    public interface ItemOneListener {
        void onClick();
    }
}
