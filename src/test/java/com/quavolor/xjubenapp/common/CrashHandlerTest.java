/*
 * Checks that the app has installed CrashHandler as the default uncaught-exception handler. It
 * also checks that calling the handler stores the exception and its cause in the errorInfo
 * preference, with isErrorSend false, ready for a later upload.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;

public class CrashHandlerTest extends AppTestBase {

    @Test
    public void anUncaughtCrashIsKeptWithItsCausesForTheNextUpload() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        // The handler is called directly on the test thread instead of an exception being thrown,
        // so the test keeps running, and the nested cause checks that the whole chain is written.
        handler.uncaughtException(Thread.currentThread(),
                new IllegalStateException("outer failure", new ArithmeticException("inner cause")));
        String saved = WenziPrefs.getWenziString("errorInfo");
        assertTrue(saved.contains("IllegalStateException: outer failure"));
        assertTrue(saved.contains("ArithmeticException: inner cause"));
        // isErrorSend is false because the saved report has not been sent yet.
        assertFalse(WenziPrefs.getWenziBoolean("isErrorSend"));
    }
}
