/*
 * Records an uncaught exception's stack trace, including each nested cause, into preferences
 * marked as not yet sent. It then passes the same exception on to whatever default handler was
 * installed when this object was constructed.
 */
package com.quavolor.xjubenapp.common;

import com.quavolor.xjubenapp.tools.WenziPrefs;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    public void saveError(String errorInfo) {
        WenziPrefs.putWenziBoolean("isErrorSend", false);
        WenziPrefs.putWenziString("errorInfo", errorInfo);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable original = e;
        while (e!=null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        String result = sw.toString();
        pw.close();
        saveError(result);
        // The original exception is forwarded rather than e, because e is null once the cause loop
        // has finished.
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(t, original);
        }
    }
}
