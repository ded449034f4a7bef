/*
 * Starts a countdown built from 60000, 1000 and the shared static Handler each time the service is
 * started. The timer gets whichever Handler setHandler stored last, or null if it was never
 * called, so setHandler belongs before startService.
 */
package com.quavolor.xjubenapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.quavolor.xjubenapp.tools.CountdownResendTimer;

public class RegisterCodeTimerService extends Service {
    private static CountdownResendTimer timer;
    private static Handler handler;

    public static void setHandler(Handler src){
        handler = src;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timer = new CountdownResendTimer(60000, 1000, handler);
        timer.start();
        return super.onStartCommand(intent, flags, startId);
    }
}
