/*
 * Tests for a video post's comment screen, opened on a post seeded with two comments. They check
 * that a new comment is stored and increases the post's count, that replies to a comment also
 * increase the shown count, and that after a reply the next comment goes back to the post. A blank
 * comment is refused before any request.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static com.quavolor.xjubenapp.post.FeedSeeds.comment;
import static com.quavolor.xjubenapp.post.FeedSeeds.open;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so every row of the list is laid out. */
@Config(qualifiers = "h2000dp")
public class PostCommentActivityTest extends AppTestBase {

    /** Stores a video post with two comments and opens its comment screen. */
    private PostCommentActivity openVideoPost() {
        // news("5", ...) builds the post record, and the video path and a count of 2 are added so
        // the screen treats it as a video post that already has two comments.
        JsonObject stored = seed(server, "postVo", news("5", "20001", 11, "一段视频"));
        stored.addProperty("videoPath", "upload/9.mp4");
        stored.addProperty("commentNumber", 2);
        seed(server, "postReplyVo", comment("51", "5", "20002", "阿青", "拍得真好"));
        seed(server, "postReplyVo", comment("52", "5", "20003", "小白", "求背景音乐"));
        return open(PostCommentActivity.class, stored);
    }

    @Test
    public void showsTheCommentsAndAddsOne() throws Exception {
        String me = loginAs("13900000641").getUserid();
        PostCommentActivity activity = openVideoPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "拍得真好") && shows(list, "求背景音乐"));

        // This control opens the input box and aims it at the post itself rather than at a
        // comment.
        click(activity, R.id.ll_news_detail_say);
        type(activity, R.id.et_content_play, "我也想学");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "我也想学"));
        // Index 2 is the first row after the two seeded comments, so it is the comment just sent.
        JsonObject reply = server.records("postReplyVo").get(2);
        assertEquals("5", reply.get("nid").getAsString());
        assertEquals(me, reply.get("userid").getAsString());
        // The stored count goes from 2 to 3, and the list then shows the new number.
        assertEquals(3, server.records("postVo").get(0).get("commentNumber").getAsInt());
        assertEquals(true, shows(list, "3"));
    }

    @Test
    public void anEmptyCommentIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000642");
        PostCommentActivity activity = openVideoPost();
        waitFor(() -> shows(activity.findViewById(R.id.recycler_view), "拍得真好"));
        click(activity, R.id.ll_news_detail_say);
        // The request count is taken after the input opens, so only the send itself is measured.
        int before = server.requestCount();
        click(activity, R.id.btn_news_comment2);

        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    /**
     * Sends one text from the open input and waits until the list shows it, so the next step
     * starts only after the round trip.
     */
    private static void send(PostCommentActivity activity, RecyclerView list, String text) {
        type(activity, R.id.et_content_play, text);
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, text));
    }

    @Test
    public void theCountGrowsWithEachCommentAndReply() throws Exception {
        loginAs("13900000643");
        PostCommentActivity activity = openVideoPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "拍得真好"));

        click(activity, R.id.ll_news_detail_say);
        // The count starts at 2 and each of the three sends adds one, giving the 5 checked below;
        // replies to a comment count as well as comments on the post.
        send(activity, list, "我也想学");
        // Tapping a comment's reply control points the input at that comment for the sends that
        // follow.
        row(list, "拍得真好").findViewById(R.id.ll_news_comment).performClick();
        send(activity, list, "同问");
        send(activity, list, "再问一次");
        assertEquals("5", ((TextView) list.findViewById(R.id.tv_news_comment1)).getText().toString());
    }

    @Test
    public void aCommentAfterAReplyGoesToThePost() throws Exception {
        loginAs("13900000644");
        PostCommentActivity activity = openVideoPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "拍得真好"));

        // Index 2 will hold this reply and index 3 the later comment on the post.
        row(list, "拍得真好").findViewById(R.id.ll_news_comment).performClick();
        send(activity, list, "同问");
        // Tapping the post's control again must point the input back at the post, clearing the
        // reply target.
        click(activity, R.id.ll_news_detail_say);
        send(activity, list, "整体很好看");
        JsonObject comment = server.records("postReplyVo").get(3);
        assertEquals("整体很好看", comment.get("content").getAsString());
        assertEquals(1, comment.get("flag").getAsInt());
        // A comment on the post carries flag 1 and is addressed to the post's author "20001", not
        // to the author of the comment replied to earlier.
        assertEquals("20001", comment.get("useridTo").getAsString());
    }
}
