/*
 * Tests the video maker for a script opened with a WorldNewsRoleVo. A cover, a page picture tied
 * to a message range and a music file are uploaded through the same flows a user would take, and
 * confirming yields a served video record. The static helpers pickAudio and addPictures are shared
 * with the talk video test. One test answers the pick and crop activities by hand to show the
 * cropped image is what gets uploaded, while the picked photo is left unchanged.
 */
package com.quavolor.xjubenapp.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.juben.JVideoActivityTest;
import com.quavolor.xjubenapp.juben.JuBenVideoActivityTest;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreateActivityTest extends AppTestBase {
    private VideoCreateActivity activity;

    /** Picks an audio file the way the file chooser hands it over and waits for its upload. */
    public static byte[] pickAudio(Activity activity, File dir) throws Exception {
        // Three known bytes, returned so the caller can compare the server's copy byte for byte.
        byte[] bytes = {7, 8, 9};
        File song = new File(dir, "song.mp3");
        Files.write(song.toPath(), bytes);
        // The tap starts a chooser; its intent is then answered with the file's URI, as if the
        // user had picked the file.
        click(activity, R.id.rl_audio);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        // Returns only after the upload toast, so the server already holds the bytes.
        waitForToast("上传成功");
        return bytes;
    }

    /** Adds a cover and one page picture covering messages start..end. */
    public static void addPictures(Activity activity, String start, String end) throws Exception {
        // The cover is added through rl_add_pg first, and its toast is awaited before the page
        // picture is picked, so the two uploads never overlap.
        JuBenVideoActivityTest.pick(activity, R.id.rl_add_pg, JuBenVideoActivityTest.picture(activity, "cover.png", Color.GREEN));
        waitForToast("上传成功，请进行下一步");
        JuBenVideoActivityTest.pick(activity, R.id.rl_pic, JuBenVideoActivityTest.picture(activity, "page.png", Color.RED));
        waitForToast("上传成功，请设置图片对应消息");
        // The page picture's row is the first child of space; its start and end fields take the
        // message numbers as text, and nothing waits after setting them.
        View row = ((LinearLayout) activity.findViewById(R.id.space)).getChildAt(0);
        ((EditText) row.findViewById(R.id.et_start)).setText(start);
        ((EditText) row.findViewById(R.id.et_end)).setText(end);
    }

    @Before
    public void open() throws Exception {
        loginAs("13900000304");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"title\":\"长安夜宴\"}");
        WorldNewsRoleVo news = new WorldNewsRoleVo();
        news.setNid("n1");
        // The screen is told which script it is for through the worldNewsRoleInfo extra, which
        // carries only the nid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCreateActivity.class).putExtra("worldNewsRoleInfo", news);
        activity = Robolectric.buildActivity(VideoCreateActivity.class, intent).setup().get();
    }

    @Test
    public void coverPicturesAndMusicBecomeAServedVideo() throws Exception {
        addPictures(activity, "1", "3");
        byte[] song = pickAudio(activity, activity.getCacheDir());
        // The label shows the file name without its extension.
        assertEquals("song", ((TextView) activity.findViewById(R.id.tv_audio)).getText().toString());

        click(activity, R.id.rl_confirm);
        waitFor(activity::isFinishing);
        assertEquals("视频已生成，请在视频列表查看", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject video = server.table("jVideoInfo").get(0);
            assertEquals("n1", video.get("nid").getAsString());
            // The server keeps the uploaded audio byte for byte, and the record points to it
            // through audioPath.
            assertArrayEquals(song, server.upload(video.get("audioPath").getAsString()));
            // The cover, then the picture for messages 1 to 3.
            assertEquals(4, JVideoActivityTest.servedFrames(server, video));
        }
    }

    @Test
    public void withoutPicturesNothingIsSent() {
        int before = server.requestCount();
        click(activity, R.id.rl_confirm);
        assertEquals("图片及对话序号设定不正确", ShadowToast.getTextOfLatestToast());
        // With no pictures, confirming stops at the toast and sends no request.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aCropLeavesThePickedPhotoAsItWasAndUploadsTheCrop() throws Exception {
        File photo = JuBenVideoActivityTest.picture(activity, "photo.png", Color.GREEN);
        byte[] picked = Files.readAllBytes(photo.toPath());
        byte[] cropped = Files.readAllBytes(JuBenVideoActivityTest.picture(activity, "cropped.png", Color.BLUE).toPath());
        // Storage write permission is granted before the tap, so the flow is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.rl_add_pg);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Answering the pick with the green photo makes the screen start a crop activity next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen writes its result to the output it was given.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The test plays the crop screen's part and writes the blue picture to the EXTRA_OUTPUT
        // URI the screen supplied.
        try (OutputStream out = activity.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(cropped);
        }
        // No result data is returned; the screen has to read the crop from the output it chose.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("上传成功，请进行下一步");

        // The picked file still holds its green bytes, so the crop was written to a separate
        // output.
        assertArrayEquals(picked, Files.readAllBytes(photo.toPath()));
        // frontPic is private and read by reflection; it holds the server path of the uploaded
        // cover, so renaming the field breaks this test.
        Field cover = VideoCreateActivity.class.getDeclaredField("frontPic");
        cover.setAccessible(true);
        assertArrayEquals(cropped, server.upload((String) cover.get(activity)));
    }
}
