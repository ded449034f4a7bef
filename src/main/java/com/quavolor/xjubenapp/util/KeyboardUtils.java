/*
 * Static helpers around InputMethodManager and the window's soft-input mode: hiding the keyboard
 * for a view's window, forcing it to show for a view, and setting an activity's softInputMode.
 * defaultMode is read once from SoftInputConfig when the class loads.
 */
package com.quavolor.xjubenapp.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：键盘
 */
public class KeyboardUtils {

    private static int defaultMode = SoftInputConfig.getDefaultMode();

    /**
     * 隐藏键盘
     *
     */
    public static void hideKeyboard(View view) {
        // A null view, or a view not attached to a window (null token), is ignored instead of
        // being passed to the input manager.
        if (view == null) return;
        IBinder token = view.getWindowToken();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 显示键盘
     *
     */
    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 设置Activity的SoftInputMode
     *
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity.isFinishing()) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window attributes are written only when the mode actually differs, and never for an
        // activity that is finishing.
        if (params.softInputMode != mode) {
            params.softInputMode = mode;
            activity.getWindow().setAttributes(params);
        }
    }

}
