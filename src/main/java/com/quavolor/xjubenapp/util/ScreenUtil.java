/*
 * Reads the display height in pixels from the context's DisplayMetrics on every call.
 */
package com.quavolor.xjubenapp.util;

import android.content.Context;

/**
 * Screen measures in pixels, from the given context's display metrics.
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
