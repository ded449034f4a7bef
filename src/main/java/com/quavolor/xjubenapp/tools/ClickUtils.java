package com.quavolor.xjubenapp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import java.util.UUID;

/**
 * Guards against repeated taps and requests, and small device and id helpers.
 */
public class ClickUtils {
    private static final long CLICK_DELAY = 1000;
    private static final long DOUBLE_CLICK_DELAY = 500;
    private static final long REQUEST_DELAY = 3000;
    private static long lastClickTime = -CLICK_DELAY;
    private static long lastDoubleClickTime = -DOUBLE_CLICK_DELAY;
    private static long lastRequestTime = -REQUEST_DELAY;

    /** True when a tap comes within a second of the last one that passed. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDoubleClickTime < DOUBLE_CLICK_DELAY) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /** True while a request sent less than three seconds ago may still be running. */
    public static synchronized boolean isFastRequest() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastRequestTime < REQUEST_DELAY) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInteger(String text) {
        return text != null && text.trim().matches("-?\\d+");
    }

    /** A unique id for a message made on this device, to match the server's echo to it. */
    public static String generateClientId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateId() {
        return generateClientId();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
