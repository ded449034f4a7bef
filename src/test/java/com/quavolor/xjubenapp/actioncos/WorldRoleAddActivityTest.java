/*
 * Drives the recruitment form against the stub server. Each test logs in a fresh account, builds
 * the screen, fills its fields and taps the submit button, then checks the toast and the record at
 * the head of the server's cityCosInfo table. The picture test answers two activity results in
 * order before the form is filled: first with a file URI, then with no data. Reads of server
 * tables sit inside synchronized(server), the same lock that seed takes when it writes, so the
 * server's threads cannot change a table while the test reads it.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WorldRoleAddActivityTest extends AppTestBase {

    @Test
    public void uploadsTheRolePictureAndPublishesTheRecruitment() throws Exception {
        String me = loginAs("13900000121").getUserid();
        // A few arbitrary bytes. They only have to come back unchanged from the server's upload
        // store for the final comparison.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "role.png");
        Files.write(picked.toPath(), png);
        WorldRoleAddActivity activity = Robolectric.buildActivity(WorldRoleAddActivity.class).setup().get();

        click(activity, R.id.ll_role1);
        // Tapping the first role slot opens a dialog, and its first item starts an activity for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult returns activities in the order they were started, so
        // the first result carries the picked file's URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The activity started while the first result was handled gets RESULT_OK with no data.
        // Only after that does the screen report success with a toast.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitForToast("处理成功");

        type(activity, R.id.et_action, "月下相逢，二人因一封旧信结缘。");
        type(activity, R.id.ed_role1, "书生");
        type(activity, R.id.ed_role2, "侠客");
        click(activity, R.id.btn);
        // The screen finishes once publishing is done, so the toast is read only after that.
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject post = server.table("cityCosInfo").get(0);
            assertEquals(me, post.get("userid").getAsString());
            assertEquals("侠客", post.get("role2Nickname").getAsString());
            // server.upload maps the stored role1Photo value back to the uploaded bytes. They must
            // equal the file's bytes.
            assertArrayEquals(png, server.upload(post.get("role1Photo").getAsString()));
        }
    }

    @Test
    public void savingAnEditedRecruitmentKeepsItsAutoAgree() throws Exception {
        String me = loginAs("13900000124").getUserid();
        // The seeded JsonObject also becomes the CityCosInfo extra, so the screen opens in edit
        // mode with autoAgree "1".
        CityCosInfo info = new Gson().fromJson(seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"" + me
                + "\",\"content\":\"月下相逢，二人因一封旧信结缘。\",\"role1Nickname\":\"书生\",\"role2Nickname\":\"侠客\",\"autoAgree\":\"1\"}"), CityCosInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldRoleAddActivity.class).putExtra("cityCosInfo", info);
        WorldRoleAddActivity activity = Robolectric.buildActivity(WorldRoleAddActivity.class, intent).setup().get();
        // No field is typed: the record is saved exactly as loaded.
        click(activity, R.id.btn);
        waitFor(activity::isFinishing);
        synchronized (server) {
            assertEquals("1", server.table("cityCosInfo").get(0).get("autoAgree").getAsString());
        }
    }

    @Test
    public void anEmptyPlotIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000122");
        WorldRoleAddActivity activity = Robolectric.buildActivity(WorldRoleAddActivity.class).setup().get();
        type(activity, R.id.ed_role1, "书生");
        // This count is taken after login, so any request sent by the tap would raise it.
        int before = server.requestCount();
        click(activity, R.id.btn);
        assertEquals("请先填写剧情简介", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that the empty-plot check ran before any network call.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void theWorldPickedInTheDialogIsSent() throws Exception {
        String me = loginAs("13900000123").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w7\",\"worldName\":\"长安\",\"userid\":\"" + me + "\"}");
        WorldRoleAddActivity activity = Robolectric.buildActivity(WorldRoleAddActivity.class).setup().get();
        click(activity, R.id.rl_world);
        // The world list arrives on another thread, and the row shows 长安异世界 rather than the seeded
        // name 长安.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "长安异世界"));
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "长安异世界").performClick();
        type(activity, R.id.et_action, "月下相逢，二人因一封旧信结缘。");
        type(activity, R.id.ed_role1, "书生");
        type(activity, R.id.ed_role2, "侠客");
        click(activity, R.id.btn);
        waitFor(activity::isFinishing);
        synchronized (server) {
            // w7 is the id of the seeded world picked in the dialog.
            assertEquals("w7", server.table("cityCosInfo").get(0).get("wid").getAsString());
        }
    }
}
