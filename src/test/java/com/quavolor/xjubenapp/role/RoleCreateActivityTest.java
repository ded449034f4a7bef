/*
 * Drives the role-creation screen under Robolectric against the in-memory server and checks what
 * each save leaves in its worldRoleInfo table. Each test signs in, builds the activity through
 * setup(), fills fields by view id and taps the save control. It then reads the server's tables,
 * its request count or the screen's state. One test opens the screen in AI mode through the isAI
 * extra and switches the type in a dialog. Another feeds the photo picker and crop results, then
 * destroys the activity before the upload is answered.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RoleCreateActivityTest extends AppTestBase {

    @Test
    public void aNewRoleIsSavedForTheCaller() throws Exception {
        String me = loginAs("13800000091").getUserid();
        RoleCreateActivity activity = Robolectric.buildActivity(RoleCreateActivity.class).setup().get();
        // The name is typed padded with spaces so the roleName check below shows the stored name
        // trimmed.
        type(activity, R.id.et_works_name, " 青衣 ");
        type(activity, R.id.et_role_sign, "唱一曲");
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        // Reads the first stored role, which is the one this save created, since the test saves no
        // other.
        JsonObject role = server.table("worldRoleInfo").get(0);
        assertEquals("青衣", role.get("roleName").getAsString());
        assertEquals("唱一曲", role.get("roleSign").getAsString());
        assertEquals(me, role.get("userid").getAsString());
        // A role created without the isAI extra is stored as a personal one, isAi 0.
        assertEquals(0, role.get("isAi").getAsInt());
    }

    @Test
    public void anAiRoleRefusedForItsPromptIsSavedAsAPersonalRoleOnceSwitched() throws Exception {
        loginAs("13800000093");
        // An isAI extra of 10 opens the screen in AI mode, where a save first needs the AI details
        // filled in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleCreateActivity.class).putExtra("isAI", 10);
        RoleCreateActivity activity = Robolectric.buildActivity(RoleCreateActivity.class, intent).setup().get();
        type(activity, R.id.et_works_name, "青衣");
        click(activity, R.id.ll_right2);
        // Read straight after the tap with no wait, so the refusal must be shown by the tap itself
        // rather than after a server answer.
        assertEquals("请先填写AI资料", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.rl_role_type);
        // Picks the dialog's second item, which turns the role personal so the same save now goes
        // through.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item2).performClick();
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        // isAi 0 shows that the switch in the dialog took effect on the stored record.
        assertEquals(0, server.table("worldRoleInfo").get(0).get("isAi").getAsInt());
    }

    @Test
    public void aRoleWithoutANameIsRefusedWithoutARequest() throws Exception {
        loginAs("13800000092");
        RoleCreateActivity activity = Robolectric.buildActivity(RoleCreateActivity.class).setup().get();
        // Counted before the tap so any call it makes would show as a change; the server counts
        // POSTs only.
        int before = server.requestCount();
        // A name of only spaces is treated as empty.
        type(activity, R.id.et_works_name, "  ");
        click(activity, R.id.ll_right2);
        waitForToast("请先设定角色姓名");
        assertEquals(before, server.requestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWhileThePhotoUploadsDrawsNothing() throws Exception {
        loginAs("13800000094");
        ActivityController<RoleCreateActivity> screen = Robolectric.buildActivity(RoleCreateActivity.class).setup();
        RoleCreateActivity activity = screen.get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "role.png");
        // Three bytes that are no image, enough for the picker result to point at a real file.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Granted before the tap, since the tap is expected to start the picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.img_user_photo1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker answers with the file's uri, which is expected to start a crop screen;
        // answering that with RESULT_OK and no data starts the upload.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        screen.pause().stop().destroy(); // gone before the upload is answered
        // Passes once the loading view is hidden even though the activity is already gone;
        // appHelper is read directly as a field.
        waitFor(() -> !activity.appHelper.isShowing());
    }
}
