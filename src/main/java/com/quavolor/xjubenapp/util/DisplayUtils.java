/*
 * Converts dp to pixels with the context's display density, under three method names that all
 * reach the same formula. It also reads the status bar height from the platform's dimension
 * resources.
 */
package com.quavolor.xjubenapp.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 描述：按给定 Context 的屏幕密度换算
 */
public class DisplayUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * 获取状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, so that case gives 0
        // instead of a failed lookup.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
