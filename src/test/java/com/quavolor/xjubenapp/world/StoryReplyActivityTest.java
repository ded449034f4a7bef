/*
 * Opens StoryReplyActivity on post 8, which has two seeded comments. The tests add a comment and
 * let the post's writer delete one. The tall screen qualifier makes every row exist as a view, so
 * text checks on the list see all comments.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static com.quavolor.xjubenapp.post.FeedSeeds.comment;
import static com.quavolor.xjubenapp.post.FeedSeeds.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A tall screen, so every row of the list is laid out. */
@Config(qualifiers = "h2000dp")
public class StoryReplyActivityTest extends AppTestBase {

    /**
     * The comments are seeded before the post; open then receives the stored post row, whose
     * writer decides who may delete.
     */
    private StoryReplyActivity openStory(String writer) {
        seed(server, "postReplyVo", comment("81", "8", "20002", "阿青", "意境真美"));
        seed(server, "postReplyVo", comment("82", "8", "20003", "小白", "广告"));
        return open(StoryReplyActivity.class, seed(server, "postVo", news("8", writer, 3, "月下独酌")));
    }

    @Test
    public void listsTheCommentsAndAddsOne() throws Exception {
        loginAs("13900000681");
        StoryReplyActivity activity = openStory("20001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "意境真美") && shows(list, "广告"));

        click(activity, R.id.ll_news_detail_say);
        type(activity, R.id.et_content_play, "同感");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "同感"));
        // The two seeded comments are rows 0 and 1, so the new comment is row 2 and must carry nid
        // 8.
        assertEquals("8", server.records("postReplyVo").get(2).get("nid").getAsString());
    }

    @Test
    public void theWriterDeletesAComment() throws Exception {
        String me = loginAs("13900000682").getUserid();
        // The logged-in user writes the post, which is what allows deleting someone else's
        // comment.
        StoryReplyActivity activity = openStory(me);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "广告"));

        row(list, "广告").findViewById(R.id.del).performClick();
        // The server and the adapter are awaited separately, since the adapter shrinks only after
        // the reply comes back.
        waitFor(() -> server.records("postReplyVo").size() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The one record left is the other comment, not the deleted one.
        assertFalse(server.records("postReplyVo").get(0).toString().contains("广告"));
        // The adapter already holds one item, but a removed row's view can stay attached while its
        // removal animation runs. Moving the main looper a second ahead lets that finish before
        // the view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(list, "广告"));
        assertTrue(shows(list, "意境真美"));
    }
}
