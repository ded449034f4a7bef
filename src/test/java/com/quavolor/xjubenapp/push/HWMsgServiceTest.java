/*
 * Tests the push token service. deliverToken enables auto-init on HmsMessaging, picks up the
 * service intent this starts, and runs HWMsgService with it. Signed in, the token is saved in
 * prefs and uploaded as the user's hwRegid device entry. Signed out, no request is made and no
 * token is saved.
 */
package com.quavolor.xjubenapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.push.HmsMessaging;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HWMsgServiceTest extends AppTestBase {

    private static void deliverToken() {
        Application app = RuntimeEnvironment.getApplication();
        HmsMessaging.getInstance(app).setAutoInitEnabled(true);
        // getNextStartedService returns the intent that setAutoInitEnabled caused to be started;
        // if no service was started it is null and the service build fails.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(HWMsgService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theTokenHandedInIsUploadedForTheLoggedInUser() throws Exception {
        String userId = loginAs("13500000001").getUserid();
        deliverToken();

        // Polls hw_token_send because the upload completes after the service command has returned.
        waitFor(() -> !WenziPrefs.getWenziString("hw_token_send").isEmpty());
        assertEquals(WenziPrefs.getWenziString("hw_token"),
                server.find("devices", "userid", userId).get("hwRegid").getAsString());
    }

    @Test
    public void withNobodyLoggedInNothingIsSent() {
        deliverToken();
        // Draining the main looper first lets any posted work run, so a late request would still
        // be counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, server.requestCount());
        assertTrue(WenziPrefs.getWenziString("hw_token").isEmpty());
    }
}
