/*
 * Covers making a video for a role-play talk. The screen is opened with a CityCosTalk of tid t1
 * under the key cosTalk, and pictures are added through VideoCreateActivityTest.addPictures.
 * Confirming then either produces a video record tied to the talk or, when a message number is
 * missing, refuses with a toast. Native graphics mode lets the helper's pictures be drawn as real
 * images.
 */
package com.quavolor.xjubenapp.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.juben.JVideoActivityTest;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCosCreateActivityTest extends AppTestBase {
    private VideoCosCreateActivity activity;

    @Before
    public void openForATalk() throws Exception {
        loginAs("13900000305");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCosCreateActivity.class).putExtra("cosTalk", talk);
        activity = Robolectric.buildActivity(VideoCosCreateActivity.class, intent).setup().get();
    }

    @Test
    public void theTalksPicturesBecomeAVideoOfTheTalk() throws Exception {
        // Adds a cover plus one picture for messages 2 to 3.
        VideoCreateActivityTest.addPictures(activity, "2", "3");
        click(activity, R.id.rl_confirm);
        waitFor(activity::isFinishing);
        // Read after the screen finishes, so the latest toast is the confirmation.
        assertEquals("视频已生成，请在视频列表查看", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject video = server.table("jVideoInfo").get(0);
            assertEquals("t1", video.get("tid").getAsString());
            assertEquals(1, video.get("vType").getAsInt());
            // Three frames: the cover, then one for each of messages 2 and 3.
            assertEquals(3, JVideoActivityTest.servedFrames(server, video));
        }
    }

    @Test
    public void aPictureWithoutItsMessageNumbersIsRefusedWithoutARequest() throws Exception {
        // The end number is left empty, so the picture's message range is incomplete.
        VideoCreateActivityTest.addPictures(activity, "2", "");
        int before = server.requestCount();
        click(activity, R.id.rl_confirm);
        assertEquals("图片及对话序号设定不正确", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the check runs on the screen before any request.
        assertEquals(before, server.requestCount());
    }
}
