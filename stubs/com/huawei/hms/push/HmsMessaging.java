// Stand-in for Huawei Push Kit's HmsMessaging (com.huawei.hms.push): turning auto-init on hands this install's push token to the app's HmsMessageService.
package com.huawei.hms.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public class HmsMessaging {
    /** The intent action under which the app's HmsMessageService is declared in the manifest. */
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    /**
     * On: the token (made once per install and kept) is delivered to each service of this app
     * declared for ACTION_MESSAGING_EVENT, which passes it to onNewToken. Off: nothing is delivered.
     */
    public void setAutoInitEnabled(boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        sp.edit().putBoolean("autoInit", enabled).apply();
        if (!enabled) {
            return;
        }
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(query, 0)) {
            Intent intent = new Intent(ACTION_MESSAGING_EVENT)
                    .setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name))
                    .putExtra(HmsMessageService.EXTRA_TOKEN, token);
            context.startService(intent);
        }
    }
}
