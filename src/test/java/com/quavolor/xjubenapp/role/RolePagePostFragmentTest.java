/*
 * Checks the role page's post tab: posts made as r1 are listed, and a post by the same user as r2
 * is not. Three posts with flag 2 are seeded under one owner, and the fragment is hosted for r1
 * and made visible. The test waits for both of r1's posts before checking that r2's is absent.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.emoji.EmojiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RolePagePostFragmentTest extends AppTestBase {

    @Test
    public void showsThePostsMadeAsTheRole() throws Exception {
        String owner = loginAs("13800000101").getUserid();
        synchronized (server) {
            for (String p : new String[]{"r1:今日练剑", "r1:明日下山", "r2:别的角色"}) {
                server.table("postVo").add(JsonParser.parseString("{\"nid\":\"" + server.newId() + "\",\"roleid\":\"" + p.split(":")[0]
                        + "\",\"userid\":\"" + owner + "\",\"nickname\":\"剑客\",\"flag\":2,\"content\":\"" + p.split(":")[1] + "\"}").getAsJsonObject());
            }
        }
        EmojiManager.init(RuntimeEnvironment.getApplication()); // the list formats the text with it
        RolePagePostFragment fragment = host(RolePagePostFragment.newInstance("r1", owner));
        fragment.setUserVisibleHint(true); // as the role page's pager does for the shown tab
        waitFor(() -> shows(fragment.getView(), "今日练剑")
                && shows(fragment.getView(), "明日下山"));
        // Checked only after r1's posts appear, so the list has loaded and an empty list cannot
        // pass this check.
        assertFalse(shows(fragment.getView(), "别的角色"));
    }
}
