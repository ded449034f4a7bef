// Stand-in for OPPO (HeyTap) push's ICallBackResultService (com.heytap.msp.push.callback): results of register and the other push calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** code 0 means registered; regId is this install's push id. */
    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onError(int code, String msg);

    void onSetPushTime(int code, String msg);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
