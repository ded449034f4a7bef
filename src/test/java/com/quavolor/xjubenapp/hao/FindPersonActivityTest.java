/*
 * Drives the post screen opened with a "post_flag" extra along two paths. A logged-in CP search
 * (flag "1") uploads a picture and then creates a record in the server's "haoPost" table. A
 * logged-out group ad (flag "4") is kept on the device and never sent. The open helper runs the
 * activity through the full Robolectric setup with the flag, so each test starts on a resumed
 * screen.
 */
package com.quavolor.xjubenapp.hao;

import static com.quavolor.xjubenapp.post.FriendPostAddActivityTest.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindPersonActivityTest extends AppTestBase {

    private FindPersonActivity open(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPersonActivity.class).putExtra("post_flag", flag);
        return Robolectric.buildActivity(FindPersonActivity.class, intent).setup().get();
    }

    @Test
    public void postsACpSearchWithAnUploadedPicture() throws Exception {
        User user = loginAs("13900000051");
        user.setAvatarurl("upload/avatar.png");
        UserPrefs.saveUser(user);
        FindPersonActivity activity = open("1");
        // Flag "1" hides the ll_no field, while flag "4" in the second test shows it, so its
        // visibility follows the flag alone.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no).getVisibility());
        // The request count is taken before the pick so the wait below can tell when the picture
        // upload has reached the server; the dialog check then waits until the latest dialog is no
        // longer showing.
        int before = server.requestCount();
        pickPicture(activity, R.id.gridView);
        waitFor(() -> server.requestCount() > before && !ShadowDialog.getLatestDialog().isShowing());

        type(activity, R.id.et_content, "寻一位古风CP，长期");
        click(activity, R.id.ll_confirm);
        // Confirming sends the post and finishes the activity, so isFinishing marks that the save
        // went through.
        waitFor(activity::isFinishing);
        synchronized (server) {
            JsonObject post = server.table("haoPost").get(0);
            assertEquals("寻一位古风CP，长期", post.get("content").getAsString());
            assertEquals("1", post.get("tp").getAsString());
            // pic1 holds the stored upload path, and the server must hold a matching upload for
            // it.
            assertNotNull(server.upload(post.get("pic1").getAsString()));
        }
    }

    @Test
    public void withoutAnAccountTheGroupAdIsKeptOnTheDevice() {
        FindPersonActivity activity = open("4");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no).getVisibility());
        // No loginAs here, so confirm must not reach the server: the request count stays where it
        // was and the text lands in the "localPost" preference instead.
        int before = server.requestCount();
        type(activity, R.id.et_content, "古风群欢迎新人");
        type(activity, R.id.et_no, "556677");
        click(activity, R.id.ll_confirm);
        assertEquals("已保存，等待注册后自动发送", ShadowToast.getTextOfLatestToast());
        assertTrue(WenziPrefs.getWenziString("localPost").contains("556677"));
        assertEquals(before, server.requestCount());
        assertTrue(activity.isFinishing());
    }
}
