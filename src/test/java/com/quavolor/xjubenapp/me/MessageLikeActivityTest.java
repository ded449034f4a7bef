/*
 * Checks the like-notice screen, which works like the comment one but for message type 2. It lists
 * the user's type-2 notices, marks them read on the server and leaves other kinds unread. A tap
 * opens the world-news reply screen for the liked post. In the tap test the notice has newsType 0
 * and points at the post through postNid rather than nid.
 */
package com.quavolor.xjubenapp.me;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MessageLikeActivityTest extends AppTestBase {

    @Test
    public void listsTheNoticesOfItsKindAndMarksThemRead() throws Exception {
        User user = loginAs("13900001302");
        // The list formats emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // Like notices carry replyType 0 and no replyContent; the row order fixes the indexes used
        // by the read check below.
        synchronized (server) {
            for (String name : new String[] {"阿青", "小白"}) {
                server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":2,"
                        + "\"nickname\":\"" + name + "\",\"newsType\":1,\"nid\":\"n1\",\"replyType\":0,\"newsContent\":\"我的帖子\",\"isRead\":false}").getAsJsonObject());
            }
            server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":9,"
                    + "\"nickname\":\"别的通知\",\"isRead\":false}").getAsJsonObject());
        }
        MessageLikeActivity activity = Robolectric.buildActivity(MessageLikeActivity.class).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青") && shows(list, "小白"));
        assertFalse(shows(list, "别的通知"));
        // Rows 0 and 1 must become read while the type-9 row at index 2 stays unread.
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> all = server.table("message");
                return all.get(0).get("isRead").getAsBoolean() && all.get(1).get("isRead").getAsBoolean()
                        && !all.get(2).get("isRead").getAsBoolean();
            }
        });
    }

    @Test
    public void tappingANoticeOpensThePostItIsAbout() throws Exception {
        User user = loginAs("13900001304");
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // The seeded post's id n7 is the value the notice's postNid refers to.
        seed(server, "postVo", news("n7", user.getUserid(), 1, "我的近况"));
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":2,\"nickname\":\"阿青\",\"newsType\":0,"
                + "\"postNid\":\"n7\",\"replyType\":0,\"newsContent\":\"我的近况\",\"isRead\":false}");
        MessageLikeActivity activity = Robolectric.buildActivity(MessageLikeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青"));

        row(list, "阿青").performClick();
        // The post is looked up before the next screen starts, so the test waits for the start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldNewsReplyActivity.class.getName(), next.getComponent().getClassName());
        // The reply screen receives the post under "newsInfo", so its content must match the
        // seeded text.
        assertEquals("我的近况", ((PostVo) next.getSerializableExtra("newsInfo")).getContent());
    }
}
