/*
 * Opens the GuShe screen for world w1 and checks that it lists only that world's roles. It then
 * taps invite on the second row and checks the post this creates on the server. That post holds
 * the role name and intro joined by a newline as its content, w1 as its wid, and 10 as its flag.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuSheActivityTest extends AppTestBase {

    @Test
    public void listsTheWorldsRolesAndPostsAnInviteForOne() throws Exception {
        String owner = loginAs("13800000081").getUserid();
        // Roles go straight into the table under the server's monitor, so the insert does not race
        // request handling; newId gives each role a fresh rid.
        synchronized (server) {
            // Each entry is a wid, name and intro split on colons; the third belongs to w2 and
            // must be filtered out.
            for (String role : new String[]{"w1:城主:守城之人", "w1:军师:运筹帷幄", "w2:外人:不在此地"}) {
                String[] r = role.split(":");
                server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"" + server.newId() + "\",\"userid\":\"" + owner
                        + "\",\"wid\":\"" + r[0] + "\",\"roleName\":\"" + r[1] + "\",\"roleIntro\":\"" + r[2] + "\",\"isAi\":2}").getAsJsonObject());
            }
        }
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("边城");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuSheActivity.class).putExtra("wid", "w1").putExtra("worldInfo", world);
        GuSheActivity activity = Robolectric.buildActivity(GuSheActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "城主") && shows(list, "军师"));
        assertFalse(shows(list, "外人"));

        // Row 1 is the second role, since rows follow the order in which they were inserted.
        list.getChildAt(1).findViewById(R.id.ll_invite).performClick();
        // postVo is empty at the start of this test, so a size of one means the invite created
        // exactly one post.
        waitFor(() -> server.table("postVo").size() == 1);
        JsonObject post = server.table("postVo").get(0);
        assertEquals("军师\n运筹帷幄", post.get("content").getAsString());
        assertEquals("w1", post.get("wid").getAsString());
        assertEquals(10, post.get("flag").getAsInt());
    }
}
