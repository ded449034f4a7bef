/*
 * Checks SelectMyRoleActivity when opened from "JVideoListActivity" with a map of caller values.
 * It must list only the signed-in user's roles and, on a tap, post that map back under code 34
 * with the chosen rid added, then finish.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SelectMyRoleActivityTest extends AppTestBase {

    @Test
    public void listsMyRolesAndHandsTheCallersValuesBackWithThePickedRole() throws Exception {
        String me = loginAs("13900001261").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"书生\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"" + me + "\",\"roleName\":\"侠女\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"20003\",\"roleName\":\"别人的角色\"}");
        // Caller values are passed through the intent as a serializable HashMap, and they must
        // come back unchanged next to the role.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nid", "n1");
        map.put("vid", "v1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMyRoleActivity.class)
                .putExtra("from", "JVideoListActivity").putExtra("map", map);
        SelectMyRoleActivity activity = Robolectric.buildActivity(SelectMyRoleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "书生") && shows(list, "侠女"));
        assertFalse(shows(list, "别人的角色"));

        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        // A single tap both picks and posts, with no confirm step.
        row(list, "侠女").performClick();
        EventBus.getDefault().unregister(picks);
        assertEquals(34, picks.last.getCode());
        // The result holds nid and vid from the intent plus rid "r2" of the tapped row.
        Map<?, ?> result = (Map<?, ?>) picks.last.getData();
        assertEquals("n1", result.get("nid"));
        assertEquals("v1", result.get("vid"));
        assertEquals("r2", result.get("rid"));
        assertTrue(activity.isFinishing());
    }
}
