/*
 * Returns true only when the activity is non-null, is the application's current top activity, and
 * that activity's decor view is VISIBLE.
 */
package com.quavolor.xjubenapp.tools;

import android.app.Activity;
import android.view.View;

import com.quavolor.xjubenapp.MyApplication;

public class ActivityUtils {
    public static boolean isActivityVisible(Activity activity) {
        return activity != null && MyApplication.getInstance().getTopActivity() != null &&
                MyApplication.getInstance().getTopActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE &&
                activity == MyApplication.getInstance().getTopActivity();
    }
}
