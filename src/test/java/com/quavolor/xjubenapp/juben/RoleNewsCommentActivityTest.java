/*
 * Opens RoleNewsCommentActivity for a seeded message that already has one comment, and checks that
 * the list shows both the line and the comment. From there the tests post a new comment, like the
 * existing one, open the line's role page, and refuse a blank comment without a request. me lets
 * the posting test check the new comment's author.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.newworld.WorldMemDetailActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RoleNewsCommentActivityTest extends AppTestBase {
    /**
     * Set by open, so it holds the user id only after open has run in the same test.
     */
    private String me;

    /**
     * The message and its comment belong to userid "1", not to the logged-in user; the world
     * passed, w1, is owned by "1" as well.
     */
    private RoleNewsCommentActivity open() throws Exception {
        User user = loginAs("13900000341");
        user.setAvatarurl("upload/me.png");
        UserPrefs.saveUser(user);
        me = user.getUserid();
        String line = "{\"mid\":\"m1\",\"nid\":\"n1\",\"rid\":\"r1\",\"roleNickname\":\"李白\",\"content\":\"举杯邀明月\","
                + "\"userid\":\"1\",\"flag\":1,\"createTime\":\"2026-12-01T10:00:00Z\"}";
        seed(server, "worldNewsMsgInfo", line);
        seed(server, "worldRoleMsgCommentInfo", "{\"cid\":\"c1\",\"mid\":\"m1\",\"nid\":\"n1\",\"content\":\"好诗\",\"flag\":1,"
                + "\"likeNumber\":0,\"userid\":\"1\",\"nickname\":\"杜甫\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleNewsCommentActivity.class)
                .putExtra("roleMsg", new Gson().fromJson(line, WorldNewsMsgInfo.class))
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"userid\":\"1\"}", WorldInfo.class));
        RoleNewsCommentActivity activity = Robolectric.buildActivity(RoleNewsCommentActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "好诗"));
        assertTrue(shows(activity.recyclerView, "举杯邀明月"));
        return activity;
    }

    @Test
    public void commentsOnTheLine() throws Exception {
        RoleNewsCommentActivity activity = open();
        type(activity, R.id.et_content_play, "对影成三人");
        click(activity, R.id.btn_news_comment2);
        waitFor(activity::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // Index 1 is used because the seeded comment c1 is row 0 and the new comment is
            // expected after it.
            JsonObject comment = server.table("worldRoleMsgCommentInfo").get(1);
            assertEquals("对影成三人", comment.get("content").getAsString());
            assertEquals(me, comment.get("userid").getAsString());
            // commentNumber was not seeded on m1 and is expected to be 1, so posting also updates
            // the message row.
            assertEquals(1, server.find("worldNewsMsgInfo", "mid", "m1").get("commentNumber").getAsInt());
        }
    }

    @Test
    public void likesAComment() throws Exception {
        RoleNewsCommentActivity activity = open();
        row(activity.recyclerView, "好诗").findViewById(R.id.ll_news_like).performClick();
        waitForToast("点赞成功");
        // The like count is read again from the row after the toast; "1" shows the seeded count of
        // 0 was raised on screen as well as on the server.
        assertEquals("1", ((TextView) row(activity.recyclerView, "好诗").findViewById(R.id.tv_news_like1)).getText().toString());
        synchronized (server) {
            assertEquals(1, server.find("worldRoleMsgCommentInfo", "cid", "c1").get("likeNumber").getAsInt());
        }
    }

    @Test
    public void theLineOpensItsRolesPage() throws Exception {
        RoleNewsCommentActivity activity = open();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"roleName\":\"李白\",\"isAi\":0}");
        ((ViewGroup) row(activity.recyclerView, "举杯邀明月")).getChildAt(0).performClick();
        // Role r1 is seeded only after the screen is open, yet it is expected in the started
        // intent, so it is looked up after the tap. peekNextStartedActivity leaves the intent
        // queued for the following getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldMemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李白", ((WorldRoleInfo) next.getSerializableExtra("worldRoleInfo")).getRoleName());
    }

    @Test
    public void anEmptyCommentIsRefusedWithoutARequest() throws Exception {
        RoleNewsCommentActivity activity = open();
        type(activity, R.id.et_content_play, "  ");
        int before = server.requestCount();
        click(activity, R.id.btn_news_comment2);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
