/*
 * Checks applying for a role that another user owns: one account creates the role, and a second
 * account logs in and applies. The first apply stores a guSheApply record with the role and
 * applicant and closes the screen. A second screen for the same role is refused with a toast and
 * stays open, and the table still holds one record.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class GuSheApplyActivityTest extends AppTestBase {

    /**
     * Opens a fully set-up apply screen with the role passed as the worldRoleInfo extra.
     */
    private GuSheApplyActivity open(WorldRoleInfo role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuSheApplyActivity.class).putExtra("worldRoleInfo", role);
        return Robolectric.buildActivity(GuSheApplyActivity.class, intent).setup().get();
    }

    @Test
    public void applyingForAnotherUsersRoleIsStoredOnceAndClosesTheScreen() throws Exception {
        WorldRoleInfo role = new WorldRoleInfo();
        role.setRid("r1");
        role.setWid("w1");
        // The first account owns the role; the later loginAs switches to the applicant, so the two
        // ids differ.
        role.setUserid(loginAs("13800000011").getUserid());
        role.setRoleName("掌门");
        role.setRoleIntro("一派之长");
        synchronized (server) {
            // The role is stored from the same object that is passed to the screen, so the server
            // and the screen see matching fields.
            server.table("worldRoleInfo").add(new Gson().toJsonTree(role).getAsJsonObject());
        }
        String applicant = loginAs("13800000012").getUserid();

        GuSheApplyActivity activity = open(role);
        assertEquals("掌门", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("一派之长", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        click(activity, R.id.btn);
        waitFor(activity::isFinishing);
        JsonObject apply = server.table("guSheApply").get(0);
        assertEquals("r1", apply.get("rid").getAsString());
        assertEquals(applicant, apply.get("userid").getAsString());

        GuSheApplyActivity again = open(role);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the repeat-tap guard
        click(again, R.id.btn);
        waitForToast("已经申请过了");
        assertFalse(again.isFinishing());
        assertEquals(1, server.table("guSheApply").size());
        // Only the first screen, which succeeded, was closed.
        assertTrue(activity.isFinishing());
    }
}
