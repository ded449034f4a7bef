package com.quavolor.xjubenapp.tools;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    private NotificationUtils() {
    }

    /** Whether the user lets this app show notifications. */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
