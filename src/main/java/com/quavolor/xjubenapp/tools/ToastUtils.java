/*
 * Shows short or long toasts from MyApplication's context, so callers need no Activity; callers
 * must be on a thread with a Looper.
 */
package com.quavolor.xjubenapp.tools;

import android.widget.Toast;

import com.quavolor.xjubenapp.MyApplication;

public class ToastUtils {
    public static void showShortToast(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
