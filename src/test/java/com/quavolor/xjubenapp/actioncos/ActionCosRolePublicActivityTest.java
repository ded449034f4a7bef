/*
 * Checks picking a public role for the second role slot of a call. Roles with isAi 3 must be
 * listed and the role with isAi 0 hidden. Selecting one closes the picker, writes the role's name
 * into the open WorldRoleAddActivity and records the pick on the server.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActionCosRolePublicActivityTest extends AppTestBase {

    @Test
    public void picksAPublicRoleForTheCallsSecondRole() throws Exception {
        String me = loginAs("13900000361").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"20001\",\"isAi\":3,\"roleName\":\"狐仙\",\"roleIntro\":\"青丘来客\",\"nickname\":\"小狐\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"20001\",\"isAi\":3,\"roleName\":\"书生\",\"nickname\":\"小狐\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"20001\",\"isAi\":0,\"roleName\":\"私人角色\"}");
        // The recruit screen is built first and left open, so the picked name can be read from its
        // ed_role2 field afterwards.
        WorldRoleAddActivity recruit = Robolectric.buildActivity(WorldRoleAddActivity.class).setup().get();
        // roleWho is 2 here, and the picked name is expected in ed_role2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionCosRolePublicActivity.class).putExtra("roleWho", 2);
        ActionCosRolePublicActivity activity = Robolectric.buildActivity(ActionCosRolePublicActivity.class, intent).setup().get();

        waitFor(() -> shows(activity.recyclerView, "狐仙") && shows(activity.recyclerView, "书生"));
        assertFalse(shows(activity.recyclerView, "私人角色"));
        // Tapping the row's ll_select view, not the row itself, picks the role.
        row(activity.recyclerView, "狐仙").findViewById(R.id.ll_select).performClick();
        waitFor(activity::isFinishing);
        assertEquals("狐仙", ((TextView) recruit.findViewById(R.id.ed_role2)).getText().toString());
        synchronized (server) {
            // One rolePick row is stored, holding the picked role id r1 and the picking user.
            assertEquals("r1", server.table("rolePick").get(0).get("rid").getAsString());
            assertEquals(me, server.table("rolePick").get(0).get("userid").getAsString());
        }
    }
}
