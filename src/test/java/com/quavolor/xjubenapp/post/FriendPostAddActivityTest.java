/*
 * Robolectric tests of writing a friend-circle post. Text is typed, pictures come back from the
 * picker as a "select_result" path list, and tapping ll_send stores a postVo row and finishes the
 * screen. The tests cover trimmed text stored with flag 23 and an uploaded picture in pic1. They
 * cover refusing to send while a pick is still compressing, keeping the shown picture after a
 * cancelled pick, and sending even when compression fails. They also cover refusing blank text.
 * pickPicture is public and static and takes the grid's id, so it can drive any activity with an
 * ll_pic button and a picture grid.
 */
package com.quavolor.xjubenapp.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


public class FriendPostAddActivityTest extends AppTestBase {

    /** Picks one file through the photo picker as the screen asks for it, and waits until the grid shows it. */
    public static File pickPicture(Activity activity, int gridId) throws Exception {
        // The picked file holds five arbitrary bytes written into the app cache.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The storage permission is granted first, so the ll_pic tap goes on to start the picker
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.ll_pic);
        // The picker's request is taken from the activity and answered with RESULT_OK and the
        // file's path.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        GridView grid = activity.findViewById(gridId);
        // Returns only once the grid has an item and its first item differs from "000000", which
        // is when the picked picture shows.
        waitFor(() -> grid.getAdapter().getCount() > 0 && !"000000".equals(grid.getAdapter().getItem(0)));
        return file;
    }

    @Test
    public void postsTextToTheFriendCircle() throws Exception {
        String me = loginAs("13900000041").getUserid();
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        // Leading and trailing spaces are typed so the stored content can be checked as trimmed.
        type(activity, R.id.et_content, " 今天去看了海 ");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject post = server.table("postVo").get(0);
            assertEquals("今天去看了海", post.get("content").getAsString());
            // 23 is the flag this screen's post is stored with.
            assertEquals(23, post.get("flag").getAsInt());
            assertEquals(me, post.get("userid").getAsString());
        }
    }

    @Test
    public void postsWithAPickedPictureUploaded() throws Exception {
        loginAs("13900000042");
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        pickPicture(activity, R.id.gridView);
        type(activity, R.id.et_content, "海边的照片");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        synchronized (server) {
            JsonObject post = server.table("postVo").get(0);
            assertEquals("海边的照片", post.get("content").getAsString());
            assertEquals(23, post.get("flag").getAsInt());
            // pic1 holds a name the server resolves to uploaded bytes, which must not be empty.
            assertTrue(server.upload(post.get("pic1").getAsString()).length > 0);
        }
    }

    @Test
    public void sendingWhileASecondPickIsCompressedWaitsForIt() throws Exception {
        loginAs("13900000044");
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        File file = pickPicture(activity, R.id.gridView);
        type(activity, R.id.et_content, "海边的照片");
        click(activity, R.id.ll_pic);
        // The same file is picked again, but this time the compression is not let finish before
        // sending.
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(file.getAbsolutePath()));
        // The looper is not run in between, so the compressed paths have not come back yet.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        int before = server.requestCount();
        click(activity, R.id.ll_send);
        assertEquals("图片处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No request went out: the count is the same as before the tap.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aCancelledSecondPickStillPostsThePictureShown() throws Exception {
        loginAs("13900000045");
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        pickPicture(activity, R.id.gridView);
        click(activity, R.id.ll_pic);
        // A cancelled picker returns no data; the picture already shown must stay and be posted.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(activity, R.id.et_content, "海边的照片");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        synchronized (server) {
            assertTrue(server.table("postVo").get(0).has("pic1"));
        }
    }

    @Test
    public void aPictureThatCannotBeCompressedIsReportedAndThePostStillGoesOut() throws Exception {
        loginAs("13900000046");
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        // An empty plain file is written at the luban_disk_cache path, leaving the compressor no
        // room for its output, so compressing the photo fails.
        Files.write(new File(activity.getCacheDir(), "luban_disk_cache").toPath(), new byte[0]); // no room for its output
        File photo = new File(activity.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.ll_pic);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The failure is reported by toast, after which sending still goes through.
        waitForToast("图片处理失败");
        type(activity, R.id.et_content, "海边的照片");
        click(activity, R.id.ll_send);
        waitFor(activity::isFinishing);
        synchronized (server) {
            assertEquals("海边的照片", server.table("postVo").get(0).get("content").getAsString());
        }
    }

    @Test
    public void emptyContentIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000043");
        FriendPostAddActivity activity = Robolectric.buildActivity(FriendPostAddActivity.class).setup().get();
        int before = server.requestCount();
        // Whitespace only counts as empty, so the send is refused by toast before any request is
        // made.
        type(activity, R.id.et_content, "   ");
        click(activity, R.id.ll_send);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
