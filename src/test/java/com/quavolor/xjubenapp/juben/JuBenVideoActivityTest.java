/*
 * Renders a script's chat messages over a chosen background into an MP4 with JuBenVideoActivity
 * and checks the result. It also provides picture and pick, which JVideoActivityTest uses to feed
 * images through the gallery-and-crop flow. The @Before step seeds a short and a long message, m2
 * first, and opens the activity for script n1. One test picks a blue background, starts rendering
 * once a tap is accepted, and advances the main looper until the saved toast appears. It then
 * checks the text left on screen, the frame count and the DCIM copy. The other test taps start
 * without a background.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JuBenVideoActivityTest extends AppTestBase {
    private JuBenVideoActivity activity;

    /** A picture file as the gallery would hand it over. */
    public static File picture(Activity activity, String name, int color) throws Exception {
        // A 160 by 90 bitmap filled with one colour is written as PNG into the cache directory. A
        // second call with the same name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view that opens the gallery, picks the file and finishes the crop. */
    public static void pick(Activity activity, int id, File file) {
        // WRITE_EXTERNAL_STORAGE is granted before the tap. After the tap, the gallery intent is
        // answered with the file's Uri, then the crop intent with RESULT_OK. The two
        // getNextStartedActivity calls must come in this order, because each removes the next
        // started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, id);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop answer has a null data intent; only the result code is given.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Before
    public void openAScriptWithMessages() throws Exception {
        loginAs("13900000301");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m2\",\"nid\":\"n1\",\"content\":\"夜色渐深，宴席散去，只余一盏孤灯。\",\"flag\":3}");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m1\",\"nid\":\"n1\",\"content\":\"开场\",\"flag\":3}");
        WorldNewsRoleVo news = new WorldNewsRoleVo();
        news.setNid("n1");
        news.setContent("长安夜宴");
        news.setWorldName("长安");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuBenVideoActivity.class).putExtra("worldNewsRoleInfo", news);
        activity = Robolectric.buildActivity(JuBenVideoActivity.class, intent).setup().get();
    }

    @Test
    public void turnsTheChatIntoAPlayableMp4() throws Exception {
        pick(activity, R.id.rl_pic, picture(activity, "bg.png", Color.BLUE));
        // The MP4 is expected in the app's private files as jubenxi.mp4, with a copy of the same
        // name in the public DCIM folder.
        File video = activity.getFileStreamPath("jubenxi.mp4");
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "jubenxi.mp4");
        // Until the messages have loaded a tap is refused with a toast; the first tap without one starts.
        waitFor(() -> {
            // Resetting before every tap means a null latest toast shows that this particular tap
            // was accepted.
            ShadowToast.reset();
            click(activity, R.id.btn_start);
            return ShadowToast.getTextOfLatestToast() == null;
        });
        // The loop runs up to 600 rounds of 200 ms looper time plus a 20 ms real sleep, giving
        // background work real time to run. It stops early once the saved toast appears; the
        // assertion below fails if it never does.
        for (int i = 0; i < 600 && !"视频已保存到相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast());
        // The longer message, though stored first, is the one left showing, so it is played last.
        assertEquals("夜色渐深，宴席散去，只余一盏孤灯。", ((android.widget.TextView) activity.findViewById(R.id.tv_content_center)).getText().toString());
        // 3 frames of background, 1 for the short message and 2 for the longer one.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        assertEquals(6, grab.getVideoTrack().getMeta().getTotalFrames());
        // A decoded frame with positive width shows that the file plays, beyond having readable
        // metadata.
        assertTrue(grab.getNativeFrame().getWidth() > 0);
        // Equal sizes are the check that DCIM holds a full copy.
        assertEquals(video.length(), dcim.length());
    }

    @Test
    public void startingWithoutABackgroundIsRefused() {
        // No picture has been picked in this test, so the tap is refused and no jubenxi.mp4 is
        // written.
        click(activity, R.id.btn_start);
        assertEquals("请先选择背景图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.getFileStreamPath("jubenxi.mp4").exists());
    }
}
