// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk): on a Xiaomi device, registering hands this install's reg id to the app's PushMessageReceiver as a register command result.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    /** The intent action under which the app's PushMessageReceiver is declared in the manifest. */
    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** Xiaomi's own push channel is there on Xiaomi devices only. */
    public static boolean shouldUseMIUIPush(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Broadcasts the "register" result with the reg id (made once per install and kept), result code 0. */
    public static void registerPush(Context context, String appId, String appKey) {
        // Makes the reg id on the device and ignores appId and appKey, unlike Xiaomi's SDK, which
        // gets the reg id by registering with Xiaomi's push service.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("mi_push", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, new ArrayList<>(Collections.singletonList(regId)))
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L));
    }
}
