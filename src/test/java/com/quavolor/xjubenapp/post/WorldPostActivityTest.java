/*
 * Opens the world post screen and checks three effects. It lists the flag 20 role post but not the
 * flag 23 update, and it shows a nickname starting with 用户. It also marks the signed-in user's
 * type 3 message read on the server.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorldPostActivityTest extends AppTestBase {

    @Test
    public void listsTheRolePostsAndMarksWorldPostNoticesRead() throws Exception {
        String me = loginAs("13900000061").getUserid();
        seed(server, "postVo", news("1", "u1", 20, "角色的剧组帖").replace("{", "{\"roleid\":\"r1\","));
        seed(server, "postVo", news("2", "u1", 23, "亲友圈的近况"));
        // The unread message of type 3 is the one the screen is expected to flip to read.
        seed(server, "message", "{\"userid\":\"" + me + "\",\"type\":3,\"isRead\":false}");

        WorldPostActivity activity = Robolectric.buildActivity(WorldPostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "角色的剧组帖"));
        assertFalse(shows(list, "亲友圈的近况"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString().startsWith("用户"));
        // Reading under the server's monitor keeps this poll from racing the request handling that
        // updates the table.
        waitFor(() -> {
            synchronized (server) {
                return server.table("message").get(0).get("isRead").getAsBoolean();
            }
        });
    }
}
