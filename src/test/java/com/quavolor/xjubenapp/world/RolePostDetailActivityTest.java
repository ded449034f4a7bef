/*
 * Drives the role post detail screen, opened with a RolePostInfo passed as the rolePostInfo extra,
 * against records seeded in the server. The tests check that the post, its replies and the
 * caller's roles show, and that a reply goes out under the caller's role. That reply raises the
 * comment count on screen and on the server. An empty reply makes no request, and a stranger can
 * neither delete a reply nor see its delete control.
 */
package com.quavolor.xjubenapp.world;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.RolePostInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RolePostDetailActivityTest extends AppTestBase {

    /**
     * Builds the screen for post p1 by u1 with one comment; the extra carries the post, while its
     * replies and the caller's roles load from the server.
     */
    private RolePostDetailActivity open() {
        RolePostInfo post = new RolePostInfo();
        post.setPid("p1");
        post.setUserid("u1");
        post.setRoleNickname("青衣");
        post.setContent("今夜月色正好");
        post.setCommentNumber(1);
        post.setLikeNumber(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePostDetailActivity.class).putExtra("rolePostInfo", post);
        return Robolectric.buildActivity(RolePostDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostWithItsRepliesAndRepliesAsARole() throws Exception {
        String me = loginAs("13900000091").getUserid();
        // A role owned by the caller, which the role list recycler_view1 shows and the reply is
        // sent as.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"白衣\"}");
        seed(server, "rolePostInfo", "{\"pid\":\"p1\",\"userid\":\"u1\",\"content\":\"今夜月色正好\",\"commentNumber\":1}");
        seed(server, "rolePostReplyInfo", "{\"rid\":\"9\",\"pid\":\"p1\",\"roleNickname\":\"红衣\",\"content\":\"确实很美\",\"flag\":1,\"likeCount\":0}");
        RolePostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for all three loads together: the post, its reply and the caller's role.
        waitFor(() -> shows(list, "今夜月色正好") && shows(list, "确实很美") && shows(activity.findViewById(R.id.recycler_view1), "白衣"));

        // Padded with spaces; the stored reply content is expected trimmed.
        type(activity, R.id.et_content_play, " 一起赏月吧 ");
        click(activity, R.id.btn_news_comment2);
        waitForToast("成功");
        // The on-screen count goes from the seeded 1 to 2 once the reply succeeds.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_news_comment1)).getText().toString());
        // Held under the server's lock, which guards its tables, so these reads do not race calls
        // the server is still handling.
        synchronized (server) {
            // Index 1 is the new reply, stored after the seeded one.
            JsonObject reply = server.table("rolePostReplyInfo").get(1);
            assertEquals("一起赏月吧", reply.get("content").getAsString());
            assertEquals("r1", reply.get("roleId").getAsString());
            assertEquals(2, server.table("rolePostInfo").get(0).get("commentNumber").getAsInt());
        }
    }

    @Test
    public void anEmptyReplyIsRefusedWithoutARequest() throws Exception {
        String me = loginAs("13900000092").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"白衣\"}");
        RolePostDetailActivity activity = open();
        waitFor(() -> shows(activity.findViewById(R.id.recycler_view1), "白衣"));
        // Counted after the roles have loaded, so only a call made by the tap would change it.
        int before = server.requestCount();
        type(activity, R.id.et_content_play, "  ");
        click(activity, R.id.btn_news_comment2);
        // Read straight after the tap, so the refusal comes before any request could be made.
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aStrangerCannotDeleteAReply() throws Exception {
        loginAs("13900000093");
        seed(server, "rolePostInfo", "{\"pid\":\"p1\",\"userid\":\"u1\",\"content\":\"今夜月色正好\",\"commentNumber\":1}");
        // The reply belongs to u2, and the caller owns neither it nor the post.
        seed(server, "rolePostReplyInfo", "{\"rid\":\"9\",\"pid\":\"p1\",\"userid\":\"u2\",\"roleNickname\":\"红衣\",\"content\":\"确实很美\",\"flag\":1,\"likeCount\":0}");
        RolePostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "确实很美"));

        // Clicked directly although the control is hidden for a stranger, so the refusal itself is
        // tested.
        row(list, "确实很美").findViewById(R.id.del).performClick();
        waitForToast("无权删除");
        // The reply is still stored; records() copies the table under the server's lock.
        assertEquals(1, server.records("rolePostReplyInfo").size());
        assertEquals(true, shows(list, "确实很美"));
    }

    @Test
    public void aStrangerIsShownNoDeleteOnAReply() throws Exception {
        loginAs("13900000094");
        seed(server, "rolePostReplyInfo", "{\"rid\":\"9\",\"pid\":\"p1\",\"userid\":\"u2\",\"roleNickname\":\"红衣\",\"content\":\"确实很美\",\"flag\":1,\"likeCount\":0}");
        RecyclerView list = open().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "确实很美"));
        // A stranger's row hides the delete control entirely rather than just disabling it.
        assertEquals(View.GONE, row(list, "确实很美").findViewById(R.id.del).getVisibility());
    }
}
