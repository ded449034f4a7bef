/*
 * Opens RoleNewsChangeActivity with a seeded message owned by the logged-in user and checks that
 * the editor starts with its content. Sending new text updates the stored row, and the delete
 * action removes it; each success finishes the activity with a toast. Blank text is refused before
 * any request.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RoleNewsChangeActivityTest extends AppTestBase {

    private RoleNewsChangeActivity open() throws Exception {
        String me = loginAs("13900000331").getUserid();
        // The same JSON string is both seeded and parsed into the extra, so the server row and the
        // message in the intent share mid m1.
        String line = "{\"mid\":\"m1\",\"nid\":\"n1\",\"content\":\"初见\",\"userid\":\"" + me + "\",\"createTime\":\"2026-12-01T10:00:00Z\"}";
        seed(server, "worldNewsMsgInfo", line);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleNewsChangeActivity.class)
                .putExtra("msg", new Gson().fromJson(line, WorldNewsMsgInfo.class));
        RoleNewsChangeActivity activity = Robolectric.buildActivity(RoleNewsChangeActivity.class, intent).setup().get();
        assertEquals("初见", activity.edContent.getText().toString());
        return activity;
    }

    @Test
    public void updatesTheLine() throws Exception {
        RoleNewsChangeActivity activity = open();
        type(activity, R.id.ed_content, "初见，在长安");
        click(activity, R.id.btn_send);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertEquals("初见，在长安", server.find("worldNewsMsgInfo", "mid", "m1").get("content").getAsString());
        }
    }

    @Test
    public void deletesTheLine() throws Exception {
        RoleNewsChangeActivity activity = open();
        click(activity, R.id.btn_del);
        waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // The table held only m1, so a size of 0 means exactly that row was deleted.
            assertEquals(0, server.table("worldNewsMsgInfo").size());
        }
    }

    @Test
    public void anEmptyLineIsRefusedWithoutARequest() throws Exception {
        RoleNewsChangeActivity activity = open();
        // A single space is treated as empty.
        type(activity, R.id.ed_content, " ");
        int before = server.requestCount();
        click(activity, R.id.btn_send);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
