/*
 * Checks the comment-notice screen. It lists only the signed-in user's message rows of type 1,
 * marks those rows read on the server, and leaves other kinds untouched. A tap on a notice opens
 * the role post it refers to. The last test runs the whole path: one user replies to another's
 * post, and the writer then sees the replier, the reply and the post text as a notice.
 */
package com.quavolor.xjubenapp.me;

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
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.world.RolePostDetailActivity;
import com.quavolor.xjubenapp.post.FeedSeeds;
import com.quavolor.xjubenapp.post.PostCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MessageCommentActivityTest extends AppTestBase {

    @Test
    public void listsTheNoticesOfItsKindAndMarksThemRead() throws Exception {
        User user = loginAs("13900001301");
        // The list formats emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // Two type-1 notices followed by one type-9 notice; the order matters because the read
        // check below addresses rows 0, 1 and 2 by position.
        synchronized (server) {
            for (String name : new String[] {"阿青", "小白"}) {
                server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":1,"
                        + "\"nickname\":\"" + name + "\",\"newsType\":1,\"nid\":\"n1\",\"replyType\":1,\"newsContent\":\"我的帖子\",\"replyContent\":\"回复了你\",\"isRead\":false}").getAsJsonObject());
            }
            server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":9,"
                    + "\"nickname\":\"别的通知\",\"isRead\":false}").getAsJsonObject());
        }
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青") && shows(list, "小白"));
        assertFalse(shows(list, "别的通知"));
        // Only the first two rows flip to read; the type-9 row must stay unread, which shows that
        // marking is limited to this screen's kind.
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> all = server.table("message");
                return all.get(0).get("isRead").getAsBoolean() && all.get(1).get("isRead").getAsBoolean()
                        && !all.get(2).get("isRead").getAsBoolean();
            }
        });
    }

    @Test
    public void tappingANoticeOpensTheRolePostItIsAbout() throws Exception {
        User user = loginAs("13900001303");
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // The notice's nid "p1" equals the seeded rolePostInfo pid, and that match is how the tap
        // finds the post to open.
        seed(server, "rolePostInfo", "{\"pid\":\"p1\",\"userid\":\"" + user.getUserid() + "\",\"roleNickname\":\"青衣\",\"content\":\"今夜月色正好\"}");
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":1,\"nickname\":\"阿青\",\"newsType\":1,"
                + "\"nid\":\"p1\",\"replyType\":1,\"newsContent\":\"今夜月色正好\",\"replyContent\":\"确实很美\",\"isRead\":false}");
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青"));

        row(list, "阿青").performClick();
        // The post is fetched before the next screen starts, so the start is awaited rather than
        // checked at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RolePostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the fetched post as a serializable extra, so its content
        // must match the seeded text.
        assertEquals("今夜月色正好", ((RolePostInfo) next.getSerializableExtra("rolePostInfo")).getContent());
    }

    @Test
    public void aReplyToMyPostBringsANoticeWithTheReplier() throws Exception {
        String writer = loginAs("13900001303").getUserid();
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // Signing in as a second user makes the reply come from someone other than the writer,
        // whose id was captured first.
        User replier = loginAs("13900001304");
        // Seeds a post owned by the writer, with the text the notice is later expected to show,
        // and opens it in the comment screen.
        PostCommentActivity post = FeedSeeds.open(PostCommentActivity.class, seed(server, "postVo", FeedSeeds.news("5", writer, 11, "一段视频")));
        click(post, R.id.ll_news_detail_say);
        type(post, R.id.et_content_play, "拍得真好");
        click(post, R.id.btn_news_comment2);
        // Waits until exactly one reply record is stored on the server before switching back, so
        // the writer's screen loads after the reply exists.
        waitFor(() -> server.records("postReplyVo").size() == 1);

        loginAs("13900001303"); // the post's writer signs in again
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, replier.getNickname()) && shows(list, "拍得真好") && shows(list, "一段视频"));
    }
}
