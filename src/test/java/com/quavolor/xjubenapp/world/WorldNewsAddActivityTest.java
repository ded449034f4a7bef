/*
 * Drives WorldNewsAddActivity, opened with postFlag 1, to post to the square. The tests cover a
 * trimmed post stored under the user, a refused empty post that sends nothing, and a topic chosen
 * in a dialog that is stored with the post. The stored row is read back through server.records to
 * check its fields.
 */
package com.quavolor.xjubenapp.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorldNewsAddActivityTest extends AppTestBase {

    private static WorldNewsAddActivity open() {
        // postFlag 1 goes in as an extra; the stored post's flag is expected to equal it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldNewsAddActivity.class).putExtra("postFlag", 1);
        return Robolectric.buildActivity(WorldNewsAddActivity.class, intent).setup().get();
    }

    @Test
    public void postsTheTextToTheSquare() throws Exception {
        String me = loginAs("13900000631").getUserid();
        WorldNewsAddActivity activity = open();
        // Padded on both sides; the stored content is expected to be trimmed.
        type(activity, R.id.et_content, "  今天天气真好  ");
        click(activity, R.id.ll_send);

        waitFor(activity::isFinishing);
        JsonObject stored = server.records("postVo").get(0);
        assertEquals("今天天气真好", stored.get("content").getAsString());
        assertEquals(me, stored.get("userid").getAsString());
        assertEquals(1, stored.get("flag").getAsInt());
        // Besides the flag taken from the extra, the post is marked squareFlag 1.
        assertEquals(1, stored.get("squareFlag").getAsInt());
    }

    @Test
    public void emptyTextIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000632");
        WorldNewsAddActivity activity = open();
        // The baseline is taken right after setup; the refusal must not add any request.
        int before = server.requestCount();
        click(activity, R.id.ll_send);

        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
        // A refused post leaves the screen open so the user can type.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTopicPickedFromTheListGoesWithThePost() throws Exception {
        loginAs("13900000633");
        seed(server, "topicInfo", "{\"tid\":\"7\",\"content\":\"春日出游\",\"intro\":\"晒晒春天\"}");
        seed(server, "topicInfo", "{\"tid\":\"8\",\"content\":\"今日份读书\"}");
        WorldNewsAddActivity activity = open();
        click(activity, R.id.ll_topic);
        // The topic dialog loads its list from the server, so the wait covers both the dialog
        // appearing and its rows showing the topic with a leading #.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "#今日份读书"));
        RecyclerView topics = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Picking 春日出游 shows the chosen-topic bar with that name.
        row(topics, "#春日出游").performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_topic_ok).getVisibility());
        assertEquals(true, shows(activity.findViewById(R.id.ll_topic_ok), "春日出游"));

        type(activity, R.id.et_content, "去公园看花");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        // The chosen topic's tid 7 and its text are stored with the post as topicid and
        // topicContent.
        assertEquals("7", server.records("postVo").get(0).get("topicid").getAsString());
        assertEquals("春日出游", server.records("postVo").get(0).get("topicContent").getAsString());
    }
}
