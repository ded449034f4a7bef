/*
 * Opens StoryActivity on a seeded post and checks liking, commenting and deleting against the test
 * server. FeedSeeds.open starts the activity with the JsonObject that seed returned, so the screen
 * and the server share post 8.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static com.quavolor.xjubenapp.post.FeedSeeds.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.PostVo;

import org.junit.Test;

public class StoryActivityTest extends AppTestBase {

    @Test
    public void showsTheStoryLikesItAndComments() throws Exception {
        String me = loginAs("13900000671").getUserid();
        // The writer is 20001, not the logged-in user; only the delete test makes the user the
        // writer.
        StoryActivity activity = open(StoryActivity.class, seed(server, "postVo", news("8", "20001", 3, "月下独酌")));
        assertTrue(shows(activity.findViewById(R.id.tv_content), "月下独酌"));

        click(activity, R.id.ll_news_like);
        // The like count label changes from empty to 1 only after the server has answered, and the
        // like is stored under the liker's own id.
        waitFor(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_news_like1)).getText().toString()));
        assertEquals(me, server.records("worldNewsLikeInfo").get(0).get("userid").getAsString());

        // The say button is clicked before text is typed and sent.
        click(activity, R.id.ll_news_detail_say);
        type(activity, R.id.et_content_play, "好诗");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_news_comment1)).getText().toString()));
        assertEquals("好诗", server.records("postReplyVo").get(0).get("content").getAsString());
        // The comment is tied to the post through nid 8.
        assertEquals("8", server.records("postReplyVo").get(0).get("nid").getAsString());
    }

    @Test
    public void theCommentCountOpensTheComments() throws Exception {
        loginAs("13900000672");
        StoryActivity activity = open(StoryActivity.class, seed(server, "postVo", news("8", "20001", 3, "月下独酌")));
        click(activity, R.id.ll_news_comment);
        // Robolectric records the started intent without launching the activity, so the test can
        // check the target class and the newsInfo extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", ((PostVo) next.getSerializableExtra("newsInfo")).getNid());
    }

    @Test
    public void theWriterDeletesTheStory() throws Exception {
        String me = loginAs("13900000673").getUserid();
        // Here the logged-in user is the writer, so the title's right button deletes the post and
        // closes the screen.
        StoryActivity activity = open(StoryActivity.class, seed(server, "postVo", news("8", me, 3, "月下独酌")));
        click(activity, R.id.ll_title_text_right);
        waitFor(activity::isFinishing);
        assertTrue(server.records("postVo").isEmpty());
    }
}
