/*
 * Opens WorldNewsReplyActivity on post 5, which has two seeded comments. The tests comment on the
 * post, reply to a comment, check that the target goes back to the post, and let the author delete
 * the post with its comments. Rows are read back from the server in insert order, so seeded
 * comments are indexes 0 and 1.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.FeedSeeds.comment;
import static com.quavolor.xjubenapp.post.FeedSeeds.open;
import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")
public class WorldNewsReplyActivityTest extends AppTestBase {

    private WorldNewsReplyActivity openWithComments(String author) {
        // seed returns the stored row, and that row is what the activity is opened with.
        JsonObject stored = seed(server, "postVo", news("5", author, 1, "今天去看了海"));
        seed(server, "postReplyVo", comment("51", "5", "20002", "阿青", "海好看吗"));
        seed(server, "postReplyVo", comment("52", "5", "20003", "小白", "羡慕"));
        return open(WorldNewsReplyActivity.class, stored);
    }

    @Test
    public void showsThePostWithItsCommentsAndAddsOne() throws Exception {
        loginAs("13900000651");
        WorldNewsReplyActivity activity = openWithComments("20001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The post text and both comments are found in the same list, so the post is shown as a
        // row of it.
        waitFor(() -> shows(list, "今天去看了海") && shows(list, "海好看吗") && shows(list, "羡慕"));

        click(activity, R.id.ll_news_detail_say);
        type(activity, R.id.et_content_play, "下次一起去");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "下次一起去"));
        assertEquals("5", server.records("postReplyVo").get(2).get("nid").getAsString());
    }

    @Test
    public void repliesToAComment() throws Exception {
        loginAs("13900000652");
        WorldNewsReplyActivity activity = openWithComments("20001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "海好看吗"));

        // Clicking a comment's reply button makes the next send a reply to comment 51, stored with
        // its id as replyidTo and its text as contentTo.
        row(list, "海好看吗").findViewById(R.id.ll_news_comment).performClick();
        type(activity, R.id.et_content_play, "很好看");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "很好看"));
        JsonObject reply = server.records("postReplyVo").get(2);
        assertEquals("51", reply.get("replyidTo").getAsString());
        assertEquals("海好看吗", reply.get("contentTo").getAsString());
    }

    @Test
    public void aCommentAfterAReplyGoesToThePost() throws Exception {
        loginAs("13900000654");
        WorldNewsReplyActivity activity = openWithComments("20001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "海好看吗"));
        row(list, "海好看吗").findViewById(R.id.ll_news_comment).performClick();
        type(activity, R.id.et_content_play, "很好看");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "很好看"));

        // The say button sets the target back to the post after a comment reply.
        click(activity, R.id.ll_news_detail_say);
        type(activity, R.id.et_content_play, "下次一起去");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "下次一起去"));
        // The fourth record has no replyidTo key at all, rather than a stale value from the
        // earlier reply.
        assertEquals(false, server.records("postReplyVo").get(3).has("replyidTo"));
    }

    @Test
    public void theAuthorDeletesThePost() throws Exception {
        String me = loginAs("13900000653").getUserid();
        WorldNewsReplyActivity activity = openWithComments(me);
        waitFor(() -> shows(activity.findViewById(R.id.recycler_view), "海好看吗"));

        // Deleting as author removes the post and both its comments from the server, then closes
        // the screen.
        click(activity, R.id.tv_right);
        waitFor(activity::isFinishing);
        assertTrue(server.records("postVo").isEmpty());
        assertTrue(server.records("postReplyVo").isEmpty());
    }
}
