/*
 * Shows a full-width bottom dialog with four tappable rows (name, content, type, daily) and turns
 * each tap into a callback. show builds and displays a fresh Dialog, then wires the rows. A tap
 * runs the row lambda, then on*Click, then notify*, which dismisses that dialog and calls the
 * matching listener field. Listeners are read at tap time, so a setter called after show still
 * takes effect. A row tapped while its listener is unset throws NullPointerException.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavolor.xjubenapp.R;

public class ChapterDialog {

    private View view;

    private Context context;

    private NameListener nameListener;

    private ContentListener contentListener;

    private DailyListener dailyListener;

    private TypeListener typeListener;

    /**
     * Runs only after setContentView, because findViewById on the Dialog searches the inflated
     * layout. Each lambda captures this particular dialog, so a tap dismisses the dialog it came
     * from.
     */
    private void bindItemClicks(final Dialog mDlg) {
        mDlg.findViewById(R.id.rl_name).setOnClickListener(v -> onNameClick(mDlg, v));
        mDlg.findViewById(R.id.rl_content).setOnClickListener(v -> onContentClick(mDlg, v));
        mDlg.findViewById(R.id.rl_type).setOnClickListener(v -> onTypeClick(mDlg, v));
        mDlg.findViewById(R.id.rl_daily).setOnClickListener(v -> onDailyClick(mDlg, v));
    }

    private void onNameClick(Dialog mDlg, View v) {
        notifyName(mDlg);
    }

    private void onContentClick(Dialog mDlg, View v) {
        notifyContent(mDlg);
    }

    private void onTypeClick(Dialog mDlg, View v) {
        notifyType(mDlg);
    }

    private void onDailyClick(Dialog mDlg, View v) {
        notifyDaily(mDlg);
    }


    /**
     * The dialog is dismissed before the callback, so the listener runs with it already closing.
     * contentListener must be non-null by the time of the tap.
     */
    private void notifyContent(Dialog mDlg) {
        mDlg.dismiss();
        contentListener.onClick();
    }

    private void notifyDaily(Dialog mDlg) {
        mDlg.dismiss();
        dailyListener.onClick();
    }

    private void notifyType(Dialog mDlg) {
        mDlg.dismiss();
        typeListener.onClick();
    }

    /**
     * Each call makes a new Dialog and overwrites view and context with the latest values. Earlier
     * dialogs keep working because their lambdas hold their own Dialog.
     */
    public void show(Context context) {
        this.context = context;

        //实例化dialog
        Dialog mDlg = new Dialog(context, R.style.ChapterDialogTheme);
        //获取view
        view = View.inflate(context, R.layout.chapter_dialog, null);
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

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setDailyListener(DailyListener dailyListener) {
        this.dailyListener = dailyListener;
    }

    public void setNameListener(NameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * Public, unlike the other notify methods, so a caller can dismiss any Dialog it passes and
     * fire the name callback. nameListener must be set first.
     */
    public void notifyName(Dialog mDlg) {
        mDlg.dismiss();
        this.nameListener.onClick();
    }

    public interface NameListener{
        void onClick();
    }

    public interface ContentListener {
        void onClick();
    }

    public interface DailyListener {
        void onClick();
    }

    public interface TypeListener {
        void onClick();
    }
}
