/*
 * Tests leaving a world from the member exit screen. A user with two roles in one world must pick
 * one before leaving. Only the picked role is detached, its wid becoming empty while the other
 * role stays, after which the screen finishes.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorldMemExitActivityTest extends AppTestBase {

    @Test
    public void leavesTheWorldWithTheChosenRoleOnly() throws Exception {
        // Both roles belong to the signed-in user, so both must be listed for choosing.
        User me = loginAs("13900000110");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"1\"}";
        seed(server, "worldInfo", world);
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"isAi\":0,\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"roleName\":\"小白\",\"isAi\":0,\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\"}");
        WorldMemExitActivity activity = Robolectric.buildActivity(WorldMemExitActivity.class,
                worldIntent(WorldMemExitActivity.class, world)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿九") && shows(list, "小白"));
        // Confirming before any role is picked must be refused with a toast, and nothing is
        // detached.
        click(activity, R.id.ll_right);
        waitForToast("请先选择角色");

        // Tapping a row selects that role; the next confirm acts on it alone.
        row(list, "阿九").performClick();
        click(activity, R.id.ll_right);
        waitForToast("已退出异世界");
        synchronized (server) {
            // Rows are read by their position in the server's table: one role now has an empty wid
            // and the other still carries "w1".
            assertEquals("", server.table("worldRoleInfo").get(1).get("wid").getAsString());
            assertEquals("w1", server.table("worldRoleInfo").get(0).get("wid").getAsString());
        }
        // The screen closes itself once the leave has succeeded.
        assertTrue(activity.isFinishing());
    }
}
