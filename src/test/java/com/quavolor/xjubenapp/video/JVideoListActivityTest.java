/*
 * Tests the signed-in user's video list. Setup logs in, seeds a script, another user's video and
 * one of the user's roles, and has the server generate one video through makeVideo. It then opens
 * the list and waits for the script title to appear. The tests check the row's player source and
 * served frames, deletion through the row's dialog, and publishing the video as a role through an
 * event-bus message, which turns it into a square post.
 */
package com.quavolor.xjubenapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.juben.JVideoActivityTest;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.JzvdStd;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

public class JVideoListActivityTest extends AppTestBase {
    private JVideoListActivity activity;
    private JsonObject video;

    /** Has the server make a video of the signed-in user's script, as the video screens ask it to. */
    public static JsonObject makeVideo(StubServer server, String nid) throws Exception {
        // The body names the script and carries one picture spanning messages 1 to 2; the server
        // builds the video from it.
        String json = "{\"nid\":\"" + nid + "\",\"pic\":[{\"pic\":\"upload/none.png\",\"start\":\"1\",\"end\":\"2\"}]}";
        // The Authorization and mobile headers come from UserPrefs, so the call counts as the
        // signed-in user's; loginAs must have run first.
        Request request = new Request.Builder().url(server.url() + "api/video/generatorVideo.do")
                .header("Authorization", UserPrefs.getAccessToken()).header("mobile", UserPrefs.getUserId())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The call runs synchronously and the response is closed to release the connection. Once
        // execute returns, the server has already stored the video.
        new OkHttpClient().newCall(request).execute().close();
        // The server's tables are guarded by its own lock. The last jVideoInfo row is the video
        // just made, and deepCopy detaches it so later changes on the server don't alter the
        // returned object.
        synchronized (server) {
            return server.table("jVideoInfo").get(server.table("jVideoInfo").size() - 1).deepCopy();
        }
    }

    @Before
    public void openWithOneOwnVideo() throws Exception {
        User me = loginAs("13900000303");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"title\":\"春日\"}");
        // Another user's video, which the list must not show.
        seed(server, "jVideoInfo", "{\"vid\":\"v9\",\"userid\":\"someone\",\"title\":\"别人的\",\"processState\":1}");
        // Role r1 belongs to the signed-in user; the publish test expects its roleName, 李白, as the
        // post's nickname.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me.getUserid() + "\",\"wid\":\"w1\",\"roleName\":\"李白\"}");
        video = makeVideo(server, "n1");
        activity = Robolectric.buildActivity(JVideoListActivity.class).setup().get();
        // The title of script n1 appears only once the generated video's row is bound, so the
        // tests start with exactly one row.
        waitFor(() -> shows(activity.recyclerView, "春日"));
    }

    @Test
    public void listsOnlyOwnVideosWithThePlayerOnTheServedFile() throws Exception {
        assertTrue(!shows(activity.recyclerView, "别人的"));
        // Child 0 is the single row, the generated video.
        JzvdStd player = activity.recyclerView.getChildAt(0).findViewById(R.id.jz_video);
        assertEquals(video.get("vPath").getAsString(), player.jzDataSource.getCurrentUrl().toString());
        // Two frames, one for each of messages 1 and 2 covered by the single picture.
        assertEquals(2, JVideoActivityTest.servedFrames(server, video));
    }

    @Test
    public void deletingAVideoRemovesItsRowAndRecord() {
        // Tapping the row's rl_role opens a dialog, and ll_item3 in it is the entry that ends with
        // the toast 删除成功.
        activity.recyclerView.getChildAt(0).findViewById(R.id.rl_role).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_item3).performClick();
        waitForToast("删除成功");
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        synchronized (server) {
            // One record remains: the other user's v9. The generated video's record is gone along
            // with its row.
            assertEquals(1, server.table("jVideoInfo").size());
        }
    }

    @Test
    public void aVideoPublishedAsARoleBecomesASquarePost() {
        Map<String, String> map = new HashMap<>();
        map.put("nid", "n1");
        map.put("vid", video.get("vid").getAsString());
        map.put("rid", "r1");
        // Tag 34 with nid, vid and rid is the message that publishes the video as that role. The
        // test posts it directly on the event bus.
        EventBusUtils.post(new TaggedValue<>(34, map));
        // Polls under the server lock until the first post exists.
        waitFor(() -> { synchronized (server) { return !server.table("postVo").isEmpty(); } });
        synchronized (server) {
            JsonObject post = server.table("postVo").get(0);
            assertEquals(video.get("vPath").getAsString(), post.get("videoPath").getAsString());
            assertEquals("李白", post.get("nickname").getAsString());
            // The post's video path is the generated video's, its nickname is role r1's name, and
            // it is stored with flag 11.
            assertEquals(11, post.get("flag").getAsInt());
        }
    }
}
