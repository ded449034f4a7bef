/*
 * Static helpers for display work. They convert dp and sp to pixels, read the screen size and
 * status bar height from the application context's resources, and add system UI visibility flags
 * to an Activity's decor view.
 */
package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.quavolor.xjubenapp.MyApplication;

public class DisplayUtils {
    /**
     * applyDimension multiplies by the display density and the cast truncates. At density 2.75, 10
     * dp gives 27.5, which becomes 27 px.
     */
    public static int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getDisplayMetrics2());
    }

    /**
     * 得到屏幕尺寸
     *
     * @return 长宽尺寸
     */
    public static int[] getScreenSize() {
        int[] pixes = new int[2];
        DisplayMetrics metrics = getDisplayMetrics2();
        pixes[0] = metrics.widthPixels;
        pixes[1] = metrics.heightPixels;
        return pixes;
    }
    /**
     * Uses MyApplication's context rather than an Activity, so values reflect the application's
     * resources and need no Activity instance.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        Resources res = MyApplication.getContext().getResources();
        return res.getDisplayMetrics();
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        // this is the top title bar which also display battery,time etc
        Resources res = MyApplication.getContext().getResources();
        // The status bar height is looked up by name in the framework's dimen resources, not read
        // from a window inset.
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        return res.getDimensionPixelSize(resourceId);
    }
    /**
     * 设置沉浸模式
     */
    public static void setImmersiveMode(Activity activity) {
        // Layout-stable plus layout-fullscreen let content draw under the status bar, fullscreen
        // hides it, and sticky immersive lets a swipe reveal the bars only briefly.
        addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * set system ui flag of the activity window
     *
     * @param act  The activity that has a window
     * @param flag the system ui flag
     */
    public static void addSystemUiFlags(Activity act, int flag) {
        // Below API 19 nothing is changed. Otherwise the new flags are ORed into the current
        // visibility so flags set earlier are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = act.getWindow().getDecorView();
            int currentFlag = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(currentFlag | flag);
        }
    }
    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getDisplayMetrics2());
    }

}
