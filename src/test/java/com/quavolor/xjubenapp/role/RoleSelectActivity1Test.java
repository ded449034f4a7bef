/*
 * Checks the "my roles" picker. With two accounts seeded, only the signed-in caller's roles are
 * listed, and tapping a row posts the chosen role once, tagged with code 36, before the screen
 * finishes. The Picked subscriber collects every TaggedValue posted while it is registered through
 * EventBusUtils, so the test can also prove that exactly one value was sent.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectActivity1Test extends AppTestBase {

    public static class Picked {
        final List<TaggedValue<?>> values = new ArrayList<>();

        @Subscribe
        public void on(TaggedValue<?> value) {
            values.add(value);
        }
    }

    @Test
    public void theMyRolesTabListsOnlyTheCallersRolesAndPostsThePickedOne() throws Exception {
        // Logging in twice creates both accounts; only the second stays signed in, so me is the
        // caller.
        String other = loginAs("13800000031").getUserid();
        String me = loginAs("13800000032").getUserid();
        // Rows go straight into the server's table, so the block holds the server's lock while the
        // server may be answering on another thread.
        synchronized (server) {
            for (String role : new String[]{me + ":书生", me + ":侠客", other + ":别人的"}) {
                // Each entry is "userid:roleName", split on the colon; rid comes from
                // server.newId() so every row is distinct.
                server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"" + server.newId() + "\",\"userid\":\""
                        + role.split(":")[0] + "\",\"roleName\":\"" + role.split(":")[1] + "\",\"isAi\":0}").getAsJsonObject());
            }
        }
        RoleSelectActivity1 activity = Robolectric.buildActivity(RoleSelectActivity1.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "书生") && shows(list, "侠客"));
        assertFalse(shows(list, "别人的"));

        Picked picked = new Picked();
        EventBusUtils.register(picked);
        try {
            // Child 1 is the second row, which the assertions expect to be "侠客", so this relies on
            // the list keeping the seed order.
            list.getChildAt(1).performClick();
            waitFor(activity::isFinishing);
        } finally {
            EventBusUtils.unregister(picked);
        }
        assertEquals(1, picked.values.size());
        assertEquals(36, picked.values.get(0).getCode());
        assertEquals("侠客", ((WorldRoleInfo) picked.values.get(0).getData()).getRoleName());
        assertTrue(activity.isFinishing());
    }
}
