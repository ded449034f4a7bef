/*
 * Drives JVideoActivity, which pairs uploaded pictures with ranges of a script's messages and has
 * the server render them as an MP4. The @Before step seeds a script with two messages, picks a red
 * picture through JuBenVideoActivityTest's gallery helpers, then waits for the upload toast and
 * the first range row. One test widens the range to cover both messages and checks the stored
 * video row and its frame count. The other submits the default range and expects a refusal without
 * a request. NATIVE graphics mode lets real bitmap drawing and encoding run.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import server.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JVideoActivityTest extends AppTestBase {
    private JVideoActivity activity;

    /** The number of frames in the MP4 the server serves at the video's vPath. */
    public static int servedFrames(StubServer server, JsonObject video) throws Exception {
        // vPath is an absolute URL that starts with server.url(). Cutting off that prefix leaves
        // the path the stub server's upload store is read with; jcodec then reads the frame count
        // from the video track metadata.
        byte[] mp4 = server.upload(video.get("vPath").getAsString().substring(server.url().length()));
        return FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(mp4)))
                .getVideoTrack().getMeta().getTotalFrames();
    }

    @Before
    public void openAScriptWithAPicture() throws Exception {
        loginAs("13900000302");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"title\":\"长安夜宴\"}");
        // m2 is stored before m1.
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m2\",\"nid\":\"n1\",\"content\":\"散席\",\"flag\":3}");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m1\",\"nid\":\"n1\",\"content\":\"开场\",\"flag\":3}");
        WorldNewsRoleVo news = new WorldNewsRoleVo();
        news.setNid("n1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVideoActivity.class).putExtra("worldNewsRoleInfo", news);
        activity = Robolectric.buildActivity(JVideoActivity.class, intent).setup().get();
        JuBenVideoActivityTest.pick(activity, R.id.ll_add, JuBenVideoActivityTest.picture(activity, "bg.png", Color.RED));
        waitForToast("上传成功，请设置图片对应消息");
        // The first picture starts out covering only message 1, shown as "1至1".
        waitFor(() -> shows(activity.recyclerView1, "1至1"));
    }

    @Test
    public void aPictureSetForAllMessagesBecomesAVideo() throws Exception {
        // Tapping the only range row opens the dialog; its end field is set to 2, so the range
        // covers both seeded messages.
        activity.recyclerView1.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_end)).setText("2");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shows(activity.recyclerView1, "1至2"));

        click(activity, R.id.ll_right);
        waitFor(activity::isFinishing);
        assertEquals("视频已生成，请在视频列表查看", ShadowToast.getTextOfLatestToast());
        // Reading inside a block synchronized on server keeps these reads from interleaving with
        // other code that holds the same lock.
        synchronized (server) {
            JsonObject video = server.table("jVideoInfo").get(0);
            assertEquals("n1", video.get("nid").getAsString());
            assertEquals("长安夜宴", video.get("title").getAsString());
            // The rendered file for the range 1 to 2 is expected to hold 2 frames.
            assertEquals(2, servedFrames(server, video));
        }
    }

    @Test
    public void rangesThatLeaveMessagesOutAreRefusedWithoutARequest() {
        // The default range 1 to 1 leaves message 2 uncovered. Comparing the request count taken
        // before the tap shows the refusal happens without contacting the server.
        int before = server.requestCount();
        click(activity, R.id.ll_right);
        assertEquals("图片消息设定不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
        assertTrue(!activity.isFinishing());
    }
}
