/*
 * Checks the role page's message tab, which lists only messages spoken by the given role along
 * with the script's world. One script and three messages are seeded, two from r1 and one from r2.
 * The fragment is hosted for r1 and made visible; r1's lines and the world label must then show,
 * and r2's line must not.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.emoji.EmojiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RolePageMsgFragmentTest extends AppTestBase {

    @Test
    public void showsWhatTheRoleSaidInScripts() throws Exception {
        String owner = loginAs("13800000051").getUserid();
        synchronized (server) {
            server.table("worldNewsRoleInfo").add(JsonParser.parseString("{\"nid\":\"n1\",\"title\":\"夜宴\",\"worldName\":\"长安\"}").getAsJsonObject());
            for (String m : new String[]{"r1:举杯邀明月", "r1:对影成三人", "r2:不是我说的"}) {
                server.table("worldNewsMsgInfo").add(JsonParser.parseString("{\"mid\":\"" + server.newId() + "\",\"nid\":\"n1\",\"rid\":\""
                        + m.split(":")[0] + "\",\"userid\":\"" + owner + "\",\"roleNickname\":\"李白\",\"content\":\"" + m.split(":")[1] + "\"}").getAsJsonObject());
            }
        }
        EmojiManager.init(RuntimeEnvironment.getApplication()); // the list formats the text with it
        RolePageMsgFragment fragment = host(RolePageMsgFragment.newInstance("r1", owner));
        fragment.setUserVisibleHint(true); // as the role page's pager does for the shown tab
        // The world name is shown with a suffix appended, so the combined text is matched instead
        // of the bare name.
        waitFor(() -> shows(fragment.getView(), "举杯邀明月")
                && shows(fragment.getView(), "对影成三人")
                && shows(fragment.getView(), "长安异世界"));
        // Checked only after r1's lines appear, so the list has loaded and an empty list cannot
        // pass this check.
        assertFalse(shows(fragment.getView(), "不是我说的"));
    }
}
