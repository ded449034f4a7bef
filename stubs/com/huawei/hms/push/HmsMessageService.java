// Stand-in for Huawei Push Kit's HmsMessageService (com.huawei.hms.push): a service that receives the push token (onNewToken) or a token error.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    static final String EXTRA_TOKEN = "hms_push_token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            onNewToken(token);
        } else if (intent != null && HmsMessaging.ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onTokenError(new Exception("no push token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }
}
