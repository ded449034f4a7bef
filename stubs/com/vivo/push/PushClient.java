// Stand-in for vivo push's PushClient (com.vivo.push): on a vivo device, turning push on hands this install's reg id to the app's receiver; an alias is bound at once.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    /** The intent action under which the app's OpenClientPushMessageReceiver is declared in the manifest. */
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    /** The vivo push channel is there on vivo devices only. */
    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Does nothing in this stub, whereas vivo's SDK sets itself up here.
     */
    public void initialize() {
    }

    /** Broadcasts the reg id (made once per install and kept) to the app's receiver, then answers the listener with 0. */
    public void turnOnPush(IPushActionListener listener) {
        SharedPreferences sp = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
        answer(listener);
    }

    /**
     * Reports success at once and sends the alias nowhere, unlike vivo's SDK, which binds it on
     * vivo's push server.
     */
    public void bindAlias(String alias, IPushActionListener listener) {
        answer(listener);
    }

    private static void answer(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(0);
                }
            }
        });
    }
}
