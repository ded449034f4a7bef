/*
 * Opens RoleNewsAddActivity for a world the logged-in user owns, with one of the user's roles in
 * it, and waits for that role to be listed. Publishing with a title, text and a category from the
 * server's own data stores the script under that role with the tag and adds a chat session of type
 * 2. An empty title is refused before any request. A world where the user has no role gets a toast
 * and nothing stored.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RoleNewsAddActivityTest extends AppTestBase {
    private RoleNewsAddActivity activity;

    @Before
    public void openInOwnWorld() throws Exception {
        // The avatar is set and saved to UserPrefs before the activity is built, so the stored
        // user already has it.
        User me = loginAs("13900000161");
        me.setAvatarurl("upload/me.png");
        UserPrefs.saveUser(me);
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\",\"worldName\":\"长安\"}");
        // The role is tied to both w1 and the user, so it is the one role the screen can offer for
        // the world passed in.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me.getUserid() + "\",\"wid\":\"w1\",\"roleName\":\"李白\"}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("长安");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleNewsAddActivity.class).putExtra("worldInfo", world);
        activity = Robolectric.buildActivity(RoleNewsAddActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView1, "李白"));
    }

    @Test
    public void publishesAScriptWithTheChosenTagAsTheUsersRole() {
        type(activity, R.id.et_title1, "长安夜宴");
        type(activity, R.id.et_content, "酒过三巡，诗兴正浓。");
        click(activity, R.id.btn_type);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "悬疑"));
        // The categories are the server's starting data: none is stored by the test.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "悬疑").performClick();
        assertEquals("悬疑", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());

        click(activity, R.id.ll_right);
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // Nothing is seeded into worldNewsRoleInfo here, so the published script is expected
            // as row 0.
            JsonObject news = server.table("worldNewsRoleInfo").get(0);
            assertEquals("长安夜宴", news.get("title").getAsString());
            assertEquals("悬疑", news.get("tag").getAsString());
            assertEquals("r1", news.get("roleId").getAsString());
            // Publishing also creates a chatSession row, whose chatType is expected to be 2.
            assertEquals(2, server.table("chatSession").get(0).get("chatType").getAsInt());
        }
    }

    @Test
    public void anEmptyTitleIsRefusedWithoutARequest() {
        // No title is typed, and that alone is enough for the refusal.
        int before = server.requestCount();
        click(activity, R.id.ll_right);
        assertEquals("剧本标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void publishingInAWorldWithoutARoleAsksForOneInsteadOfCrashing() {
        // The user has no seeded role in w2, so the role list stays empty. Publishing must then
        // answer with a toast instead of crashing.
        WorldInfo other = new WorldInfo();
        other.setWid("w2");
        other.setWorldName("洛阳");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleNewsAddActivity.class).putExtra("worldInfo", other);
        RoleNewsAddActivity empty = Robolectric.buildActivity(RoleNewsAddActivity.class, intent).setup().get();
        type(empty, R.id.et_title1, "洛阳夜话");
        click(empty, R.id.btn_type);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "悬疑"));
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "悬疑").performClick();

        click(empty, R.id.ll_right);
        assertEquals("请先创建角色", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // Zero rows show the refusal came before any script was stored.
            assertEquals(0, server.table("worldNewsRoleInfo").size());
        }
    }
}
