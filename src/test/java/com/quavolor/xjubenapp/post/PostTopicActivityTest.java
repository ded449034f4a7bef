/*
 * Opens the topic screen for a topic passed as a serializable extra. Its list must show the
 * topic's intro and only the posts whose topicContent equals the topic's content. The third post
 * has a different topicContent and must stay out, and the title bar shows the topic content.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.TopicInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PostTopicActivityTest extends AppTestBase {

    @Test
    public void listsThePostsOfTheTopicUnderItsIntro() throws Exception {
        loginAs("13900000691");
        // The topicContent added to the returned record is what ties a post to a topic; the posts
        // carry no tid, so matching is by this text.
        seed(server, "postVo", news("1", "20001", 1, "樱花开了")).addProperty("topicContent", "春日出游");
        seed(server, "postVo", news("2", "20002", 1, "踏青去")).addProperty("topicContent", "春日出游");
        seed(server, "postVo", news("3", "20002", 1, "在家看书")).addProperty("topicContent", "今日份读书");
        TopicInfo topic = new TopicInfo();
        topic.setTid("7");
        topic.setContent("春日出游");
        topic.setIntro("晒晒春天");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("topicInfo", topic);
        PostTopicActivity activity = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "樱花开了") && shows(list, "踏青去"));
        // The intro is looked for inside the list itself, while the topic content appears in the
        // title view.
        assertTrue(shows(list, "晒晒春天") && shows(activity.findViewById(R.id.tv_home_title), "春日出游"));
        assertFalse(shows(list, "在家看书"));
    }
}
