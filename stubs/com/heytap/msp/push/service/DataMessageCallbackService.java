// Stand-in for OPPO (HeyTap) push's DataMessageCallbackService (com.heytap.msp.push.service): the service that receives data messages; the stand-in receives none.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
