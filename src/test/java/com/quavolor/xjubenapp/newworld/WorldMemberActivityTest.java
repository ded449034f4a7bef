/*
 * Tests for the world member list screen, which is opened with a world intent built by
 * Worlds.worldIntent. They cover the header and member rows and the right-hand title, which
 * differs for owner and member. They also cover the owner's recruitment post, an invitation letter
 * sent when a fan is handed back over the event bus, and paging that restarts from the first page
 * when the screen comes back to the front.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WorldMemberActivityTest extends AppTestBase {

    @Test
    public void listsTheWorldsMembersAndOpensOne() throws Exception {
        // The user is not the owner ("1"), so the right-hand title should offer leaving rather
        // than member management.
        loginAs("13900000108");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"userid\":\"1\",\"peopleNumber\":2}";
        seed(server, "worldInfo", world);
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"roleIntro\":\"九尾狐\",\"wid\":\"w1\",\"userid\":\"1\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"roleName\":\"小白\",\"wid\":\"w1\",\"userid\":\"2\"}");
        // This role is in world w9, so the list for w1 must leave it out.
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"roleName\":\"路人\",\"wid\":\"w9\",\"userid\":\"3\"}");
        WorldMemberActivity activity = Robolectric.buildActivity(WorldMemberActivity.class,
                worldIntent(WorldMemberActivity.class, world)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿九") && shows(list, "小白") && shows(list, "九尾狐"));
        assertEquals(false, shows(list, "路人"));
        // The header shows the world name with a suffix appended and the member count taken from
        // peopleNumber, here 2.
        assertEquals(true, shows(list, "青丘异世界") && shows(list, "2个成员"));
        assertEquals("退出", ((TextView) activity.findViewById(R.id.right)).getText().toString());

        // Tapping a member starts the detail screen with that member's role as a Serializable
        // "worldRoleInfo" extra.
        row(list, "小白").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldMemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", ((WorldRoleInfo) next.getSerializableExtra("worldRoleInfo")).getRid());
    }

    @Test
    public void theOwnerManagesMembersAndPostsARecruitment() throws Exception {
        // The user owns this world, so the right-hand title switches to member management.
        User me = loginAs("13900000109");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"joinFlag\":1,\"userid\":\"" + me.getUserid() + "\"}";
        seed(server, "worldInfo", world);
        WorldMemberActivity activity = Robolectric.buildActivity(WorldMemberActivity.class,
                worldIntent(WorldMemberActivity.class, world)).setup().get();
        assertEquals("成员管理", ((TextView) activity.findViewById(R.id.right)).getText().toString());

        // The post button sends a recruitment post, and its content is the world introduction.
        activity.findViewById(R.id.rl_world_post).performClick();
        waitForToast("成功");
        synchronized (server) {
            assertEquals("狐族的山", server.table("postVo").get(0).get("content").getAsString());
        }
    }

    @Test
    public void theFanPickedFromTheListIsInvitedByLetter() throws Exception {
        // The fan must be a registered account so the server can report its userid.
        registerAccount("13900000110", "secret1");
        String fan = (String) server.user("13900000110").get("userid");
        User me = loginAs("13900000111");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"joinFlag\":1,\"userid\":\"" + me.getUserid() + "\"}";
        seed(server, "worldInfo", world);
        // Only the screen's event subscription is needed here, so the built controller is not
        // kept.
        Robolectric.buildActivity(WorldMemberActivity.class, worldIntent(WorldMemberActivity.class, world)).setup();

        FansInfo picked = new FansInfo();
        picked.setUserid(fan);
        EventBusUtils.post(new TaggedValue<>(25, picked)); // as FansPickActivity hands back the tapped fan
        // One invitation writes three records: a letter message with flag 2 that points at the
        // world, a letter addressed to the fan, and a notice to the fan.
        waitForToast("邀请已发送");
        JsonObject card = server.records("letterMsgInfo").get(0);
        assertEquals(2, card.get("flag").getAsInt());
        assertEquals("w1", card.get("actionId").getAsString());
        assertEquals(fan, server.records("letterInfo").get(0).get("useridTo").getAsString());
        assertEquals(fan, server.records("message").get(0).get("userid").getAsString());
    }

    @Test
    public void returningToTheListShowsEachMemberOnce() throws Exception {
        loginAs("13900000112");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"1\"}";
        seed(server, "worldInfo", world);
        // Twelve members are seeded, two more than the first page shows, so the second page holds
        // two.
        for (int i = 12; i >= 1; i--) {
            seed(server, "worldRoleInfo", "{\"rid\":\"r" + i + "\",\"roleName\":\"成员" + i + "\",\"wid\":\"w1\",\"userid\":\"" + i + "\"}");
        }
        ActivityController<WorldMemberActivity> screen = Robolectric.buildActivity(WorldMemberActivity.class,
                worldIntent(WorldMemberActivity.class, world)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> members = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Header views count as adapter items, so they are subtracted to count member rows only;
        // the first page brings 10.
        waitFor(() -> members.getItemCount() - members.getHeaderLayoutCount() == 10);
        // Scrolling to the last row triggers loading the next page, which brings the total to 12.
        list.scrollToPosition(members.getItemCount() - 1);
        waitFor(() -> members.getItemCount() - members.getHeaderLayoutCount() == 12);

        // The request count taken before returning lets the wait below tell a new load apart from
        // the old list.
        int asked = server.requestCount();
        screen.pause().stop().restart().start().resume(); // back from a member's page
        // The wait ends once a new request has been made and the row count has left 12; the check
        // then requires exactly 10, so the list was reloaded from page one rather than appended
        // to.
        waitFor(() -> server.requestCount() > asked && members.getItemCount() - members.getHeaderLayoutCount() != 12);
        assertEquals(10, members.getItemCount() - members.getHeaderLayoutCount());
    }
}
