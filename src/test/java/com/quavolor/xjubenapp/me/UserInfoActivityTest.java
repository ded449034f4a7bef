/*
 * Checks profile editing. The screen shows the stored user, and the title's right button saves the
 * nickname, sex and avatar to the server's userProfile table and to UserPrefs. An avatar goes
 * through an image pick and then a crop result before it is uploaded. A blank nickname is refused
 * before any request.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void savesTheEditedNicknameAndShowsItBack() throws Exception {
        loginAs("13800000101");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The default nickname ends with the last four digits of the login number, as
        // "13800000101" gives "用户0101".
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        assertEquals("用户0101", nickname.getText().toString());

        // The text is set on the view directly; saving reads whatever the view holds.
        nickname.setText("新名字");
        click(activity, R.id.ll_title_text_right);
        waitForToast("保存成功");

        assertEquals("新名字", UserPrefs.getUser().getNickname());
        assertEquals("新名字", server.table("userProfile").get(0).get("nickname").getAsString());
        // A second instance shows the new name too, so the screen reads it from the stored user,
        // not from the first instance.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("新名字", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anUploadedAvatarIsStoredAndSavedWithTheProfile() throws Exception {
        loginAs("13800000103");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Storage permission is granted before the tap so the flow reaches the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(activity.getCacheDir(), "me.jpg");
        // The test only compares these bytes with what the server stored after the upload.
        byte[] bytes = {1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);

        click(activity, R.id.img_user_photo1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick result carries a file Uri for the picture; the crop result that follows carries
        // no intent data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("上传成功");
        click(activity, R.id.ll_title_text_right);
        waitForToast("保存成功");

        String path = UserPrefs.getUser().getAvatarurl();
        // The stored avatar path is the key the server keeps the upload under, and the same path
        // must appear in the saved profile.
        assertArrayEquals(bytes, server.upload(path));
        assertEquals(path, server.table("userProfile").get(0).get("avatarurl").getAsString());
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutARequest() throws Exception {
        loginAs("13800000102");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_nickname)).setText(" ");
        // A single space must count as empty, so the nickname is expected to be trimmed before the
        // check.
        int before = server.requestCount();
        click(activity, R.id.ll_title_text_right);

        assertEquals("请先输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void confirmingTheSexDialogUntouchedSavesTheFirstChoice() throws Exception {
        loginAs("13800000104");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(activity, R.id.rl_sex);
        // Confirming without choosing keeps the dialog's first option, shown as "小哥哥" and saved as
        // sex 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(activity, R.id.ll_title_text_right);
        waitForToast("保存成功");

        assertEquals("小哥哥", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals(0, server.table("userProfile").get(0).get("sex").getAsInt());
    }
}
