// Stand-in for OPPO (HeyTap) push's CompatibleDataMessageCallbackService (com.heytap.msp.push.service): the service for data messages of older push versions; the stand-in receives none.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleDataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
