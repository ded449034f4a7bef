/*
 * Seeds three roles, two owned by the logged-in user and one by another user, hosts
 * WorldRoleFragment and checks that only the user's own roles are listed. It then taps the AI area
 * of the role marked isAi and the card of the other role. For each tap it checks which activity
 * starts and that the tapped role travels in the "worldRoleInfo" extra. The main looper is
 * advanced between the taps so that the card tap is accepted.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.ai.RoleAiActivity;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.role.RoleCreateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

public class WorldRoleFragmentTest extends AppTestBase {

    @Test
    public void listsMyRolesAndOpensTheAiTalkOrTheEditor() throws Exception {
        String me = loginAs("13900001410").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"白泽\",\"isAi\":1,\"userid\":\"" + me + "\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"roleName\":\"九尾\",\"userid\":\"" + me + "\"}");
        // This role belongs to userid "1", so it is the negative case for listing only the user's
        // own roles.
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"roleName\":\"别人的角色\",\"userid\":\"1\"}");
        WorldRoleFragment fragment = host(new WorldRoleFragment());
        waitFor(() -> shows(fragment.recyclerView, "白泽") && shows(fragment.recyclerView, "九尾"));
        assertFalse(shows(fragment.recyclerView, "别人的角色"));
        ShadowActivity host = shadowOf(fragment.getActivity());

        row(fragment.recyclerView, "白泽").findViewById(R.id.ll_ai).performClick();
        // getNextStartedActivity removes the intent it returns, so the null check after the next
        // tap sees only what that tap started.
        Intent ai = host.getNextStartedActivity();
        assertEquals(RoleAiActivity.class.getName(), ai.getComponent().getClassName());
        assertEquals("r1", ((WorldRoleInfo) ai.getSerializableExtra("worldRoleInfo")).getRid());
        // A second tap within a second is ignored.
        row(fragment.recyclerView, "九尾").findViewById(R.id.ll_card).performClick();
        assertNull(host.getNextStartedActivity());

        // Idling two seconds of main-looper time moves past the one-second window, so the same
        // card tap now starts the editor.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        row(fragment.recyclerView, "九尾").findViewById(R.id.ll_card).performClick();
        Intent edit = host.getNextStartedActivity();
        assertEquals(RoleCreateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("r2", ((WorldRoleInfo) edit.getSerializableExtra("worldRoleInfo")).getRid());
    }
}
