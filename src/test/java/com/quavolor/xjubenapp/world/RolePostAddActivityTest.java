/*
 * Drives RolePostAddActivity against the test server: a user with two roles picks a row and posts,
 * and a user with no role is refused locally. The second test checks the order of the two refusals
 * and counts requests to prove that nothing was sent.
 */
package com.quavolor.xjubenapp.world;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RolePostAddActivityTest extends AppTestBase {

    @Test
    public void postsOnTheRoleWallAsTheChosenRole() throws Exception {
        // The roles are seeded under the logged-in user's id, so the activity lists them as this
        // user's roles.
        String me = loginAs("13900000021").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"" + me + "\",\"roleName\":\"白衣\"}");
        RolePostAddActivity activity = Robolectric.buildActivity(RolePostAddActivity.class).setup().get();
        RecyclerView roles = activity.findViewById(R.id.recycler_view1);
        waitFor(() -> shows(roles, "青衣") && shows(roles, "白衣"));
        roles.getChildAt(1).performClick();

        // The text has spaces on both sides, and the stored content is expected to be trimmed to
        // 今夜月色正好.
        type(activity, R.id.et_content, " 今夜月色正好 ");
        click(activity, R.id.btn_news_comment2);
        waitFor(activity::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Holding the server's monitor keeps these reads from interleaving with any other code
        // that synchronizes on server.
        synchronized (server) {
            JsonObject post = server.table("rolePostInfo").get(0);
            assertEquals("今夜月色正好", post.get("content").getAsString());
            assertEquals("r1", post.get("rid").getAsString());
            assertEquals("青衣", post.get("roleNickname").getAsString());
        }
    }

    @Test
    public void withoutARoleNothingIsSent() throws Exception {
        loginAs("13900000022");
        RolePostAddActivity activity = Robolectric.buildActivity(RolePostAddActivity.class).setup().get();
        // Waiting for at least four requests lets the activity's start-up loading finish before
        // the baseline is taken, so a late load cannot break the final equality.
        waitFor(() -> server.requestCount() >= 4);
        int before = server.requestCount();
        type(activity, R.id.et_content, "今夜月色正好");
        click(activity, R.id.btn_news_comment2);
        // With text but no role, the role message wins; with blank text and still no role, the
        // content message wins. So the blank check runs before the role check.
        assertEquals("请先创建角色", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_content, "   ");
        click(activity, R.id.btn_news_comment2);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertEquals(before, server.requestCount());
    }
}
