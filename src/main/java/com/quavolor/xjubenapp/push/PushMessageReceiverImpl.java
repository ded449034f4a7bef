package com.quavolor.xjubenapp.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo push receiver. Pass-through messages and notification clicks only show a long toast and
 * write a log line. The registration id is logged and stored for MainActivity's upload.
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);
        // msg is dereferenced directly, so it must be non-null.
        Toast.makeText(context, " 收到透传通知： " + msg.getMessage(), Toast.LENGTH_LONG).show();

        Log.d("OpenClientPushMessage", " onTransmissionMessage= " + msg.getMessage());
    }


    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.d("pushdev", " onReceiveRegId= " + s);
        WenziPrefs.putWenziString("vivoToken", s);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        Toast.makeText(context, " 收到通知点击回调： " + msg.toString(), Toast.LENGTH_LONG).show();

        Log.d("OpenClientPushMessage", " onTransmissionMessage= " + msg.toString());
    }
}
