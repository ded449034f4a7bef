/*
 * Drives AllAiRoleActivity for a world owned by the logged-in user, with two AI roles (isAi 10)
 * seeded under userid 1. Setup waits until both roles are listed. One test selects a row, confirms
 * with the title's right button, and expects a new worldRoleInfo row that copies the role into w1.
 * The other expects confirming with nothing selected to be refused without a request.
 */
package com.quavolor.xjubenapp.ai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AllAiRoleActivityTest extends AppTestBase {
    private AllAiRoleActivity activity;

    @Before
    public void openForOwnWorld() throws Exception {
        String me = loginAs("13900000111").getUserid();
        // The logged-in user owns w1, so the invite is made by the world's owner.
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me + "\",\"worldName\":\"长安\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"a1\",\"userid\":\"1\",\"isAi\":10,\"roleName\":\"小狐\",\"roleIntro\":\"会说话的狐狸\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"a2\",\"userid\":\"1\",\"isAi\":10,\"roleName\":\"铁面\"}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAiRoleActivity.class).putExtra("worldInfo", world);
        activity = Robolectric.buildActivity(AllAiRoleActivity.class, intent).setup().get();
        // Both tests need the rows on screen, so setup waits for the asynchronous load.
        waitFor(() -> shows(activity.recyclerView, "小狐") && shows(activity.recyclerView, "铁面"));
    }

    @Test
    public void invitesTheChosenAiRoleIntoTheWorld() {
        // Row 1 shows the first seeded role, so the list puts the later seed first, and the copied
        // name asserted below depends on that.
        activity.recyclerView.getChildAt(1).performClick();
        click(activity, R.id.ll_title_text_right);
        waitFor(activity::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // The invite is appended to the table, so the new member is its last row.
            JsonObject member = server.table("worldRoleInfo").get(server.table("worldRoleInfo").size() - 1);
            assertEquals("w1", member.get("wid").getAsString());
            assertEquals("小狐", member.get("roleName").getAsString());
        }
    }

    @Test
    public void nothingChosenIsRefusedWithoutARequest() {
        // The request count is taken after setup's load, so only requests made by the click are
        // counted.
        int before = server.requestCount();
        click(activity, R.id.ll_title_text_right);
        assertEquals("请先选择角色", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
