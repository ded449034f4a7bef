// Stand-in for OPPO (HeyTap) push's HeytapPushManager (com.heytap.msp.push): register hands the callback this install's push id; asks for the notification permission.
package com.heytap.msp.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class HeytapPushManager {
    private static final int PERMISSION_REQUEST = 0x4850;

    private static WeakReference<Context> lastContext;

    /** The stand-in push channel is there on every device. */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    /** Answers on the main thread with onRegister(0, id), the id made once per install and kept. */
    public static void register(Context context, final String appKey, final String appSecret,
                                final ICallBackResultService callback) {
        lastContext = new WeakReference<>(context);
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        final String id = regId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRegister(0, id);
                }
            }
        });
    }

    /** Asks the activity that registered for the notification permission where Android needs it (13+). */
    public static void requestNotificationPermission() {
        Context context = lastContext == null ? null : lastContext.get();
        if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity
                && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, PERMISSION_REQUEST);
        }
    }
}
