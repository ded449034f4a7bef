/*
 * Checks that RoleSelectCommonFragment, hosted on its own, lists the signed-in user's roles seeded
 * with isAi 3 and leaves out the one with isAi 0.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class RoleSelectCommonFragmentTest extends AppTestBase {

    @Test
    public void listsThePublicRoles() throws Exception {
        String owner = loginAs("13800000041").getUserid();
        synchronized (server) {
            // Each entry is "roleName:isAi"; the number is spliced into the JSON unquoted, so isAi
            // is stored as a number.
            for (String role : new String[]{"路人甲:3", "店小二:3", "私人角色:0"}) {
                server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"" + server.newId() + "\",\"userid\":\"" + owner
                        + "\",\"roleName\":\"" + role.split(":")[0] + "\",\"isAi\":" + role.split(":")[1] + "}").getAsJsonObject());
            }
        }
        RoleSelectCommonFragment fragment = host(new RoleSelectCommonFragment());
        // Both public names must show before the private one's absence means anything.
        waitFor(() -> shows(fragment.getView(), "路人甲")
                && shows(fragment.getView(), "店小二"));
        assertFalse(shows(fragment.getView(), "私人角色"));
    }
}
