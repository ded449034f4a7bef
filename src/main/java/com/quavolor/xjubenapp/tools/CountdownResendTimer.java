/*
 * Drives a resend countdown by posting messages to the given Handler: message 1001 on each tick
 * carries a seconds label, and what=resendWhat on finish carries the resend label.
 */
package com.quavolor.xjubenapp.tools;

import android.os.CountDownTimer;
import android.os.Handler;

public class CountdownResendTimer extends CountDownTimer {
    private Handler handler;
    public static int resendWhat=1002;

    public CountdownResendTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(handler!=null) {
            // The 200 ms offset absorbs late ticks. For a 60,000 ms timer whose first tick arrives
            // at 59,990 ms, this gives 60,190/1000 = 60 instead of 59.
            handler.obtainMessage(1001, (millisUntilFinished+200) / 1000 + "s后重发").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if(handler!=null) {
            handler.obtainMessage(resendWhat, "重发").sendToTarget();
        }
    }
}
