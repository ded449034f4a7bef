// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push.sdk): a broadcast receiver that hands the reg id, pass-through messages and notification clicks to its callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "vivo_reg_id";
    public static final String EXTRA_TRANSMISSION = "vivo_transmission";
    public static final String EXTRA_NOTIFICATION_TITLE = "vivo_notification_title";
    public static final String EXTRA_NOTIFICATION_CONTENT = "vivo_notification_content";

    /** Dispatches by which extra the broadcast carries. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (intent.hasExtra(EXTRA_TRANSMISSION)) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra(EXTRA_TRANSMISSION)));
        } else if (intent.hasExtra(EXTRA_NOTIFICATION_TITLE) || intent.hasExtra(EXTRA_NOTIFICATION_CONTENT)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(
                    intent.getStringExtra(EXTRA_NOTIFICATION_TITLE), intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT)));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
