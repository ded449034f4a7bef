/*
 * Checks editing the text of the user's own call. Setup seeds call a1 and passes it to
 * ActionCosEditActivity, whose etContent must show the stored text. Saving new text updates the
 * server row and closes the screen. Empty text sends nothing and keeps the screen open.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActionCosEditActivityTest extends AppTestBase {
    private ActionCosEditActivity activity;

    @Before
    public void openOwnCall() throws Exception {
        String me = loginAs("13900000311").getUserid();
        // seed hands back the stored JSON, which Gson turns into the CityCosInfo extra, so the
        // screen edits the same record the server holds.
        CityCosInfo info = new Gson().fromJson(seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"" + me
                + "\",\"state\":1,\"content\":\"雨夜客栈\"}"), CityCosInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionCosEditActivity.class).putExtra("cityCosInfo", info);
        activity = Robolectric.buildActivity(ActionCosEditActivity.class, intent).setup().get();
        assertEquals("雨夜客栈", activity.etContent.getText().toString());
    }

    @Test
    public void savesTheNewTextAndCloses() {
        type(activity, R.id.et_content, "雨夜客栈，掌柜等一位旅人");
        // ll_right3 saves. Finishing is awaited because the save completes asynchronously, and
        // only then are the toast and the stored content checked.
        click(activity, R.id.ll_right3);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertEquals("雨夜客栈，掌柜等一位旅人", server.table("cityCosInfo").get(0).get("content").getAsString());
        }
    }

    @Test
    public void emptyTextSendsNothing() {
        type(activity, R.id.et_content, "");
        // The count is taken after typing and just before the click, so any request from the empty
        // save would raise it.
        int before = server.requestCount();
        click(activity, R.id.ll_right3);
        assertEquals(before, server.requestCount());
        // The screen stays open when nothing was saved.
        assertFalse(activity.isFinishing());
    }
}
