/*
 * Drives PicJuBenActivity, a ViewPager of pictures from a world news message. open() seeds two
 * worldNewsMsgInfo rows: m1, carrying the picture and the given uploader, and m2 from user 1. It
 * then passes two image paths, master user "1", and m1 as msgInfo. For the uploader, a long press
 * on a page opens a dialog whose first item deletes m1 and finishes the screen; for anyone else
 * the long press opens no dialog.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class PicJuBenActivityTest extends AppTestBase {

    private PicJuBenActivity open(String uploader) {
        String line = "{\"mid\":\"m1\",\"nid\":\"n1\",\"pic\":\"upload/1.png\",\"userid\":\"" + uploader + "\"}";
        // The rows are added directly while holding the server's monitor, in table order: m1
        // first, then m2.
        synchronized (server) {
            server.table("worldNewsMsgInfo").add(JsonParser.parseString(line).getAsJsonObject());
            // m2 has no picture and remains after the delete, which is how the test tells which
            // row went.
            server.table("worldNewsMsgInfo").add(JsonParser.parseString("{\"mid\":\"m2\",\"nid\":\"n1\",\"userid\":\"1\"}").getAsJsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicJuBenActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("upload/1.png", "upload/2.png")))
                .putExtra("masterUserId", "1")
                .putExtra("msgInfo", new Gson().fromJson(line, WorldNewsMsgInfo.class));
        return Robolectric.buildActivity(PicJuBenActivity.class, intent).setup().get();
    }

    /** A WebView page under Robolectric has no touch handling, so its long-press listener is called directly. */
    private static void longPress(android.view.View page) {
        org.robolectric.Shadows.shadowOf(page).getOnLongClickListener().onLongClick(page);
    }

    @Test
    public void theUploaderDeletesThePictureByALongPress() throws Exception {
        User me = loginAs("13900000119");
        PicJuBenActivity activity = open(me.getUserid());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two pages, one for each path in imgList.
        assertEquals(2, pager.getAdapter().getCount());
        longPress(pager.getChildAt(0));
        // The first dialog item is the delete choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("删除成功");
        assertTrue(activity.isFinishing());
        synchronized (server) {
            // Only m2 is left, so m1, the message that was passed in, is the one deleted.
            assertEquals("m2", server.table("worldNewsMsgInfo").get(0).get("mid").getAsString());
        }
    }

    @Test
    public void othersGetNoDeleteChoice() throws Exception {
        loginAs("13900000120");
        // The uploader id "2" is not the logged-in user's id.
        PicJuBenActivity activity = open("2");
        // Clears any dialog shown while the screen opened, so a null latest dialog afterwards
        // means the long press showed none.
        ShadowDialog.reset();
        longPress(((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
