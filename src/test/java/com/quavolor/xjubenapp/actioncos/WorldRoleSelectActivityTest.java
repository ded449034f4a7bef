/*
 * Opens WorldRoleSelectActivity with roleWho 1 over three seeded roles, two of them owned by the
 * logged-in user. The test expects only the user's roles to be listed. Tapping one should finish
 * the screen and write that role's name into ed_role1 of an already open WorldRoleAddActivity.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WorldRoleSelectActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersRolesAndHandsTheChosenOneToTheRecruitScreen() throws Exception {
        String me = loginAs("13900000101").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"林黛玉\",\"roleIntro\":\"潇湘妃子\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"" + me + "\",\"roleName\":\"贾宝玉\"}");
        // This role belongs to another user id, so it must not be listed.
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"99999\",\"roleName\":\"路人甲\"}");
        // The recruit screen is built first so that it already exists to receive the chosen role.
        WorldRoleAddActivity recruit = Robolectric.buildActivity(WorldRoleAddActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldRoleSelectActivity.class).putExtra("roleWho", 1);
        WorldRoleSelectActivity select = Robolectric.buildActivity(WorldRoleSelectActivity.class, intent).setup().get();

        waitFor(() -> shows(select.recyclerView, "林黛玉") && shows(select.recyclerView, "贾宝玉"));
        assertFalse(shows(select.recyclerView, "路人甲"));
        // Child 0 shows the second seeded role, not the first, and the name assertion below relies
        // on that order.
        select.recyclerView.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals("贾宝玉", ((android.widget.TextView) recruit.findViewById(R.id.ed_role1)).getText().toString());
    }
}
