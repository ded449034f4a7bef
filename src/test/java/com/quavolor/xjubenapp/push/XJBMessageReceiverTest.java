/*
 * Drives XJBMessageReceiver directly with the intents a PushMessageReceiver gets, with no real
 * push service involved. A register command with result code 0 and a logged-in user saves the id
 * in prefs and uploads it as mRegid. A nonzero code, or no user, sends nothing. A clicked event
 * with an alias opens the role news detail screen, built from the JSON in the extra bundle.
 */
package com.quavolor.xjubenapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

public class XJBMessageReceiverTest extends AppTestBase {

    private static void deliver(Intent intent) {
        new XJBMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /**
     * Builds a register command whose one argument is the registration id; its result code decides
     * success, and 0 succeeds, as the first test shows.
     */
    private static Intent register(long resultCode) {
        return new Intent().putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, new ArrayList<>(Collections.singletonList("mi-reg-1")))
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, resultCode);
    }

    @Test
    public void aRegisteredIdIsUploadedForTheLoggedInUser() throws Exception {
        String userId = loginAs("13500000011").getUserid();
        deliver(register(0));

        // Polls the saved id because onReceive returns before the upload has finished.
        waitFor(() -> "mi-reg-1".equals(WenziPrefs.getWenziString("xiaomiAliasRegId")));
        assertEquals("mi-reg-1", server.find("devices", "userid", userId).get("mRegid").getAsString());
    }

    @Test
    public void aFailedRegistrationOrNobodyLoggedInSendsNothing() throws Exception {
        loginAs("13500000012");
        // The count is taken after login, so the sign-up and sign-in requests are not included.
        int before = server.requestCount();
        deliver(register(1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, server.requestCount());

        // With the user cleared, even a successful registration must send nothing.
        com.quavolor.xjubenapp.tools.UserPrefs.clearUser();
        deliver(register(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, server.requestCount());
    }

    @Test
    public void clickingAMessageForAnAliasOpensTheRoleNews() {
        Bundle extra = new Bundle();
        // The data string is a role news record in JSON; after parsing, only its nid is checked.
        extra.putString("data", "{\"nid\":\"77\",\"content\":\"来信了\",\"createTime\":\"2026-12-01 10:00:00\"}");
        deliver(new Intent().putExtra(PushMessageReceiver.EXTRA_EVENT, "clicked")
                .putExtra(PushMessageReceiver.EXTRA_ALIAS, "u1").putExtra(PushMessageReceiver.EXTRA_EXTRA, extra));

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoleNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        WorldNewsRoleVo news = (WorldNewsRoleVo) started.getSerializableExtra("worldNewsRoleInfo");
        assertEquals("77", news.getNid());
        // A receiver has no activity task of its own, so the start must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
