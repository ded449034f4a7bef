package com.quavolor.xjubenapp.tools;

import android.app.Activity;

public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Hides the status bar and lets the layout extend behind it (DisplayUtils.setImmersiveMode). */
    public static void setImmersiveMode(Activity activity) {
        DisplayUtils.setImmersiveMode(activity);
    }
}
