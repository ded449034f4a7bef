package com.quavolor.xjubenapp.tools;

/**
 * The error report kept in WenziPrefs ("errorInfo", flagged by "isErrorSend"), which MainActivity
 * uploads on its next start, as CrashHandler stores a crash.
 */
public class ErrorLogUtils {

    private ErrorLogUtils() {
    }

    /** Stores a websocket error under key and marks it as not yet sent. */
    public static void recordWebsocketError(String key, String errorInfo) {
        WenziPrefs.putWenziBoolean("isErrorSend", false);
        WenziPrefs.putWenziString(key, errorInfo);
    }

    /** Drops the stored error text once it has been uploaded. */
    public static void clearErrorInfo() {
        WenziPrefs.putWenziString("errorInfo", "");
    }
}
