/*
 * Checks the fans screen with fansType 1 for the signed-in user. One fan row and one type-4
 * message notice are seeded for that user. The test waits until the list holds the fan and the
 * server has marked the notice read, then checks the title and the row's nickname.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FansActivityTest extends AppTestBase {

    @Test
    public void listsTheStoredFansAndMarksFanNoticesRead() throws Exception {
        User me = loginAs("13800000201");
        JsonObject fan = new JsonObject();
        fan.addProperty("fid", "1");
        fan.addProperty("userid", "20001");
        fan.addProperty("nickname", "粉丝甲");
        fan.addProperty("useridTo", me.getUserid());
        JsonObject notice = new JsonObject();
        notice.addProperty("userid", me.getUserid());
        notice.addProperty("type", 4);
        // Seeding happens under the server's lock, since the activity's requests reach the same
        // tables while the test runs.
        synchronized (server) {
            server.table("fansInfo").add(fan);
            server.table("message").add(notice);
        }
        Intent intent = new Intent().putExtra("fansType", 1).putExtra("useridTo", me.getUserid());
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The notice object is the one stored in the table, so the server marking it read is
        // visible here as the isRead field appearing.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && notice.has("isRead"));

        assertEquals("我的粉丝", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // needs these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("粉丝甲", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(notice.get("isRead").getAsBoolean());
    }
}
