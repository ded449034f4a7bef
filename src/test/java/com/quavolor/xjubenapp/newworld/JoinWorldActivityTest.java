/*
 * Tests applying to join world w1 with a role. open seeds the world and passes a matching
 * WorldInfo in the worldInfo extra. Joining needs a chosen role, and the chosen role, world and
 * user end up in a worldRoleJoinInfo row. A special role that the user created may not be used.
 * That refusal sends no request, and neither does joining with no role chosen.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class JoinWorldActivityTest extends AppTestBase {

    /**
     * Seeds the world and opens the screen but does not sign in, so each test calls loginAs first.
     */
    private JoinWorldActivity open() {
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("青丘");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinWorldActivity.class).putExtra("worldInfo", world);
        return Robolectric.buildActivity(JoinWorldActivity.class, intent).setup().get();
    }

    @Test
    public void appliesToJoinWithTheChosenRole() throws Exception {
        String me = loginAs("13900000401").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"白狐\",\"userid\":\"" + me + "\",\"isAi\":0}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"roleName\":\"书生\",\"userid\":\"" + me + "\",\"isAi\":0}");
        // r9 has isAi 2 and wid w1 and is owned by user 1; the wait below expects three items in
        // all, with both 狐王 and 书生 shown.
        seed(server, "worldRoleInfo", "{\"rid\":\"r9\",\"roleName\":\"狐王\",\"userid\":\"1\",\"wid\":\"w1\",\"isAi\":2}");
        JoinWorldActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the special roles head the list of my roles
        waitFor(() -> list.getAdapter().getItemCount() == 3 && shows(list, "狐王") && shows(list, "书生"));

        int before = server.requestCount();
        click(activity, R.id.join);
        // With no role chosen the join is refused by toast, before any request.
        assertEquals("请先选择角色", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());

        row(list, "书生").performClick();
        click(activity, R.id.join);
        waitFor(activity::isFinishing);
        // The first join row must name r2, world w1 and the signed-in user.
        JsonObject join = server.table("worldRoleJoinInfo").get(0);
        assertEquals("r2", join.get("roleid").getAsString());
        assertEquals("w1", join.get("wid").getAsString());
        assertEquals(me, join.get("userid").getAsString());
    }

    @Test
    public void refusesTheSpecialRoleICreatedWithoutARequest() throws Exception {
        String me = loginAs("13900000402").getUserid();
        // Here the special role r9 is owned by the signed-in user.
        seed(server, "worldRoleInfo", "{\"rid\":\"r9\",\"roleName\":\"狐王\",\"userid\":\"" + me + "\",\"wid\":\"w1\",\"isAi\":2}");
        JoinWorldActivity activity = open();
        // recycler_view1 is looked up again on each check, and the null test keeps the wait from
        // failing before that view exists.
        waitFor(() -> activity.findViewById(R.id.recycler_view1) != null
                && shows(activity.findViewById(R.id.recycler_view1), "狐王"));

        row(activity.findViewById(R.id.recycler_view1), "狐王").performClick();
        int before = server.requestCount();
        click(activity, R.id.join);
        assertEquals("不可申请自己创建的固设", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
        // No join row was written.
        assertTrue(server.table("worldRoleJoinInfo").isEmpty());
    }
}
