/*
 * Tests the compose screen for posting as a role: into a world with flag 5, into the circle with
 * postFlag 21, and the refusals for empty text, no world or no role. loginWithProfile saves the
 * user with an avatar before each test. The world comes in as a WorldInfo extra, the screen loads
 * the caller's roles in that world into a list, and the saved post is read back from the server to
 * check its content, world, topic and role.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RolePostAddActivity1Test extends AppTestBase {

    /**
     * Sets an avatar url on the logged-in user and saves it locally before any screen opens;
     * returns the id that seeded roles are owned by.
     */
    private String loginWithProfile(String mobile) throws Exception {
        User me = loginAs(mobile);
        me.setAvatarurl("upload/me.png");
        UserPrefs.saveUser(me);
        return me.getUserid();
    }

    @Test
    public void postsInTheWorldAsTheChosenRole() throws Exception {
        String me = loginWithProfile("13900000811");
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"白衣\"}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("长安");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePostAddActivity1.class)
                .putExtra("worldInfo", world).putExtra("flag", 5);
        RolePostAddActivity1 activity = Robolectric.buildActivity(RolePostAddActivity1.class, intent).setup().get();
        RecyclerView roles = activity.findViewById(R.id.recycler_view1);
        // Both roles must be listed before sending, so the role choice is settled.
        waitFor(() -> shows(roles, "青衣") && shows(roles, "白衣"));

        type(activity, R.id.et_content, "长安今夜有雪");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        JsonObject post = server.records("postVo").get(0);
        assertEquals("长安今夜有雪", post.get("content").getAsString());
        assertEquals("w1", post.get("wid").getAsString());
        // The world's name is saved as the post's topic.
        assertEquals("长安", post.get("topicContent").getAsString());
        // No row is tapped, yet the post goes out as r2, the second of the two seeded roles.
        assertEquals("r2", post.get("roleid").getAsString());
    }

    @Test
    public void emptyTextOrNoWorldSendsNothing() throws Exception {
        loginWithProfile("13900000812");
        // Started with no extras at all: no world and no flag.
        RolePostAddActivity1 activity = Robolectric.buildActivity(RolePostAddActivity1.class).setup().get();
        int before = server.requestCount();
        click(activity, R.id.ll_send);
        // The toast is read straight after the tap, so the refusal happens synchronously; empty
        // content is reported before the missing world.
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_content, "长安今夜有雪");
        click(activity, R.id.ll_send);
        assertEquals("请先选择一个异世界进行发布", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the server.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void postsToTheCpCircleAsTheChosenRole() throws Exception {
        String me = loginWithProfile("13900000813");
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\",\"isAi\":0}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePostAddActivity1.class)
                .putExtra("worldInfo", world).putExtra("postFlag", 21);
        RolePostAddActivity1 activity = Robolectric.buildActivity(RolePostAddActivity1.class, intent).setup().get();
        waitFor(() -> shows(activity.findViewById(R.id.recycler_view1), "青衣"));

        type(activity, R.id.et_content, "寻一位对皮");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        JsonObject post = server.records("postVo").get(0);
        // The circle flag is saved on the post as flag 21.
        assertEquals(21, post.get("flag").getAsInt());
        assertEquals("r1", post.get("roleid").getAsString());
    }

    @Test
    public void aCpPostWithNoRoleLoadedSendsNothing() throws Exception {
        loginWithProfile("13900000815");
        // No world is passed, so no role can load, and the screen refuses with the no-role toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePostAddActivity1.class).putExtra("postFlag", 21);
        RolePostAddActivity1 activity = Robolectric.buildActivity(RolePostAddActivity1.class, intent).setup().get();
        int before = server.requestCount();
        type(activity, R.id.et_content, "寻一位对皮");
        click(activity, R.id.ll_send);
        assertEquals("暂无可用角色", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void postsInAWorldWhereTheUserHasNoRole() throws Exception {
        loginWithProfile("13900000814");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("长安");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePostAddActivity1.class)
                .putExtra("worldInfo", world).putExtra("flag", 5);
        RolePostAddActivity1 activity = Robolectric.buildActivity(RolePostAddActivity1.class, intent).setup().get();
        // The role row is hidden once the load finds no roles, so waiting for that means the send
        // happens after loading.
        waitFor(() -> activity.findViewById(R.id.ll_role).getVisibility() == android.view.View.GONE);

        type(activity, R.id.et_content, "长安今夜有雪");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        JsonObject post = server.records("postVo").get(0);
        assertEquals("w1", post.get("wid").getAsString());
        // With no role, the post is saved with no roleid field at all rather than an empty one.
        assertEquals(false, post.has("roleid"));
    }
}
