/*
 * Tests the feedback form. One test picks a picture, waits for it to upload, submits a description
 * and then checks the stored feedback row. That row must hold the text, the user's id and a pic
 * path the server can resolve to the uploaded file. The other test taps submit with an empty
 * description and expects a toast and no request.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FeedBackActivityTest extends AppTestBase {

    /**
     * Returns the first feedbackInfo row, read under the server's lock; each test here stores at
     * most one.
     */
    private JsonObject stored() {
        synchronized (server) {
            return server.table("feedbackInfo").get(0);
        }
    }

    @Test
    public void sendsTheFeedbackWithAnUploadedPicture() throws Exception {
        User user = loginAs("13900001701");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real JPEG on disk gives the activity a picture it can read and upload once it gets
            // the file URI.
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery hands the picked picture back.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("上传成功，请继续下一步");

        type(activity, R.id.et_feedback_bug, "夜间模式下字看不清");
        click(activity, R.id.btn_feedback_submit);
        waitFor(activity::isFinishing);
        assertEquals("消息已收到，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("夜间模式下字看不清", stored().get("content").getAsString());
        assertEquals(user.getUserid(), stored().get("userid").getAsString());
        String pic = stored().get("pic").getAsString();
        // The stored pic is the server's upload path, and server.upload must find a file for it.
        assertTrue(pic.startsWith("upload/"));
        assertNotNull(server.upload(pic));
    }

    @Test
    public void anEmptyDescriptionIsRefusedWithoutARequest() throws Exception {
        loginAs("13900001702");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Refusing the empty description must leave this request count unchanged.
        int before = server.requestCount();
        click(activity, R.id.btn_feedback_submit);

        assertEquals("请先填写意见描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
