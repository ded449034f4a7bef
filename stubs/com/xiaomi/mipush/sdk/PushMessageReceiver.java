// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk): a broadcast receiver that turns a push broadcast into command results and message callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_ARGUMENTS = "mipush_arguments";
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";
    /** "pass_through", "arrived" or "clicked" for a message broadcast. */
    public static final String EXTRA_EVENT = "mipush_event";
    public static final String EXTRA_CONTENT = "mipush_content";
    public static final String EXTRA_TOPIC = "mipush_topic";
    public static final String EXTRA_ALIAS = "mipush_alias";
    public static final String EXTRA_USER_ACCOUNT = "mipush_user_account";
    /** A Bundle of String values, the message's extra fields. */
    public static final String EXTRA_EXTRA = "mipush_extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_COMMAND)) {
            MiPushCommandMessage command = new MiPushCommandMessage();
            command.command = intent.getStringExtra(EXTRA_COMMAND);
            command.commandArguments = intent.getStringArrayListExtra(EXTRA_ARGUMENTS);
            command.resultCode = intent.getLongExtra(EXTRA_RESULT_CODE, 0);
            if ("register".equals(command.command)) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
            return;
        }
        MiPushMessage message = new MiPushMessage();
        message.content = intent.getStringExtra(EXTRA_CONTENT);
        message.topic = intent.getStringExtra(EXTRA_TOPIC);
        message.alias = intent.getStringExtra(EXTRA_ALIAS);
        message.userAccount = intent.getStringExtra(EXTRA_USER_ACCOUNT);
        Bundle extra = intent.getBundleExtra(EXTRA_EXTRA);
        if (extra != null) {
            for (String key : extra.keySet()) {
                message.extra.put(key, extra.getString(key));
            }
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if ("clicked".equals(event)) {
            onNotificationMessageClicked(context, message);
        } else if ("arrived".equals(event)) {
            onNotificationMessageArrived(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
