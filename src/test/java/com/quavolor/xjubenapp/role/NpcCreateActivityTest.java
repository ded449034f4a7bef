/*
 * Drives the NPC-creation screen under Robolectric against the shared fake server, covering
 * creation, input checks, opening a stored role, deletion and photo upload. Every test logs in
 * first and then opens the screen through open, which always sends isAi 10 and may pass a stored
 * role to edit. The introduction is never typed into the screen: the test posts a TaggedValue with
 * tag 50 on the event bus, and the screen takes it as the edited text and shows it behind its
 * label. Saves are checked by reading what the server recorded, including the introduction nested
 * as JSON inside the prompt field.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.common.EditActivity;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NpcCreateActivityTest extends AppTestBase {

    /**
     * Every test goes through the NPC path because isAi is always 10; a null role means create
     * mode, otherwise the role rides in the worldRoleInfo extra and the screen opens filled in.
     * setup() drives the activity from create through resume, so its views are ready on return.
     */
    private NpcCreateActivity open(WorldRoleInfo role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NpcCreateActivity.class).putExtra("isAI", 10);
        if (role != null) intent.putExtra("worldRoleInfo", role);
        return Robolectric.buildActivity(NpcCreateActivity.class, intent).setup().get();
    }

    @Test
    public void createsAnNpcWithTheIntroductionWrittenInTheEditor() throws Exception {
        loginAs("13900001211");
        NpcCreateActivity activity = open(null);
        // The spaces around the name are typed on purpose, since the saved roleName is asserted
        // below as the trimmed name.
        type(activity, R.id.et_works_name, " 店小二 ");
        click(activity, R.id.tv_introduce);
        // Tapping the introduction must launch EditActivity; the intent is only inspected and
        // never run.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // Tag 50 is the one the screen answers to, and the assertion below shows the text lands
        // behind the label prefix.
        EventBusUtils.post(new TaggedValue<>(50, "客栈里的伙计"));
        assertEquals("角色简介：客栈里的伙计", ((TextView) activity.findViewById(R.id.tv_introduce)).getText().toString());

        click(activity, R.id.ll_right2);
        // Saving is asynchronous, so the test waits for the screen to close before reading the
        // server's records.
        waitFor(activity::isFinishing);
        JsonObject role = server.records("worldRoleInfo").get(0);
        assertEquals("店小二", role.get("roleName").getAsString());
        assertEquals(10, role.get("isAi").getAsInt());
        // The prompt field holds a JSON string, so it is parsed a second time to reach introduce.
        assertEquals("客栈里的伙计", JsonParser.parseString(role.get("prompt").getAsString()).getAsJsonObject().get("introduce").getAsString());
    }

    @Test
    public void aNameAndAnIntroductionAreRequired() throws Exception {
        loginAs("13900001212");
        NpcCreateActivity activity = open(null);
        // The count is taken after setup, so only requests caused by the two taps below would
        // change it.
        int before = server.requestCount();
        click(activity, R.id.ll_right2);
        // The name is checked first: with both fields empty, only the name toast appears.
        waitForToast("请先设定角色姓名");
        type(activity, R.id.et_works_name, "店小二");
        click(activity, R.id.ll_right2);
        waitForToast("角色简介不能为空");
        // Neither refusal may reach the server.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void showsAStoredNpcAndDeletesIt() throws Exception {
        String me = loginAs("13900001213").getUserid();
        // The stored prompt is JSON inside a string, hence the doubled escaping; the screen must
        // unpack introduce from it.
        JsonObject stored = seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me
                + "\",\"roleName\":\"掌柜\",\"isAi\":10,\"prompt\":\"{\\\"introduce\\\":\\\"客栈的主人\\\"}\"}");
        NpcCreateActivity activity = open(new Gson().fromJson(stored, WorldRoleInfo.class));
        assertEquals("掌柜", ((TextView) activity.findViewById(R.id.et_works_name)).getText().toString());
        assertEquals("角色简介：客栈的主人", ((TextView) activity.findViewById(R.id.tv_introduce)).getText().toString());

        // The right-hand first button opens a dialog whose first item confirms deletion, after
        // which the server table must be empty.
        click(activity, R.id.ll_right1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitFor(activity::isFinishing);
        assertTrue(server.records("worldRoleInfo").isEmpty());
    }
    @Test
    public void opensAStoredNpcWhosePromptIsEmpty() throws Exception {
        loginAs("13900001215");
        // An empty prompt string must not stop the screen from opening and showing the name.
        NpcCreateActivity activity = open(new Gson().fromJson("{\"rid\":\"r2\",\"roleName\":\"掌柜\",\"isAi\":10,\"prompt\":\"\"}", WorldRoleInfo.class));
        assertEquals("掌柜", ((TextView) activity.findViewById(R.id.et_works_name)).getText().toString());
    }

    @Test
    public void uploadsThePickedAndCroppedPhotoAndSavesItWithTheRole() throws Exception {
        loginAs("13900001214");
        NpcCreateActivity activity = open(null);
        // Five known bytes are written so the server's stored upload can be compared byte for
        // byte.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "npc.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The storage permission is granted before the tap so the picker can start without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.img_user_photo1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker returns the file's Uri, and the screen must follow with a crop request using
        // the standard crop action.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data intent, yet the screen still reports success.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("处理成功");

        type(activity, R.id.et_works_name, "店小二");
        // clickIntroduce is called directly instead of tapping, and the event below still supplies
        // the text.
        activity.clickIntroduce();
        EventBusUtils.post(new TaggedValue<>(50, "客栈里的伙计"));
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        String photo = server.records("worldRoleInfo").get(0).get("rolePhoto").getAsString();
        // rolePhoto holds the key of the uploaded file, and the bytes stored under it must match
        // those written above.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, server.upload(photo));
    }
}
