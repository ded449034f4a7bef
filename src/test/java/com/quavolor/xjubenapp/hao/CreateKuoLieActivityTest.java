/*
 * Drives CreateKuoLieActivity, which posts an ad with a group number into the haoPost table.
 * loginWithAvatar gives the saved user an avatar, which the screen requires before it will post.
 * The tests post with trimmed content and a group number, refuse content shorter than five
 * characters, ask a user without an avatar to complete the profile first, and post with one
 * picture picked through the helper shared with FriendPostAddActivityTest.
 */
package com.quavolor.xjubenapp.hao;

import static com.quavolor.xjubenapp.post.FriendPostAddActivityTest.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreateKuoLieActivityTest extends AppTestBase {

    /**
     * Logs in, then sets an avatar on the user and stores it back through UserPrefs, so the saved
     * profile has one.
     */
    private User loginWithAvatar(String mobile) throws Exception {
        User user = loginAs(mobile);
        user.setAvatarurl("upload/avatar.png");
        UserPrefs.saveUser(user);
        return user;
    }

    @Test
    public void postsTheAdWithItsGroupNumber() throws Exception {
        User user = loginWithAvatar("13900000011");
        CreateKuoLieActivity activity = Robolectric.buildActivity(CreateKuoLieActivity.class).setup().get();
        // The spaces around the text check that the stored content is trimmed.
        type(activity, R.id.et_content, "  江湖群招收新人，欢迎加入  ");
        type(activity, R.id.et_no, "778899");
        click(activity, R.id.ll_confirm);
        waitFor(activity::isFinishing);

        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject post = server.table("haoPost").get(0);
            assertEquals("江湖群招收新人，欢迎加入", post.get("content").getAsString());
            assertEquals("778899", post.get("qqGroup").getAsString());
            // The ad is stored with tp as the string "5".
            assertEquals("5", post.get("tp").getAsString());
            assertEquals(user.getUserid(), post.get("userid").getAsString());
        }
    }

    @Test
    public void contentUnderFiveCharactersIsRefusedWithoutARequest() throws Exception {
        loginWithAvatar("13900000012");
        CreateKuoLieActivity activity = Robolectric.buildActivity(CreateKuoLieActivity.class).setup().get();
        int before = server.requestCount();
        // The content is four characters between spaces, so it is refused because the length is
        // counted after trimming.
        type(activity, R.id.et_content, " 四个字啊 ");
        click(activity, R.id.ll_confirm);
        assertEquals("内容不能小于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aProfileWithoutAvatarIsAskedToBeCompletedFirst() throws Exception {
        // Plain loginAs leaves the avatar unset, so the profile check refuses a content that is
        // otherwise long enough.
        loginAs("13900000013");
        CreateKuoLieActivity activity = Robolectric.buildActivity(CreateKuoLieActivity.class).setup().get();
        int before = server.requestCount();
        type(activity, R.id.et_content, "江湖群招收新人");
        click(activity, R.id.ll_confirm);
        assertEquals("请先完善个人资料", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void postsTheAdWithOnePicture() throws Exception {
        loginWithAvatar("13900000014");
        CreateKuoLieActivity activity = Robolectric.buildActivity(CreateKuoLieActivity.class).setup().get();
        int before = server.requestCount();
        pickPicture(activity, R.id.gridView);
        // Waits until the upload request has been sent and the latest dialog has closed, so the
        // picture is uploaded before confirming.
        waitFor(() -> server.requestCount() > before && !ShadowDialog.getLatestDialog().isShowing());

        type(activity, R.id.et_content, "江湖群招收新人，欢迎加入");
        click(activity, R.id.ll_confirm);
        waitFor(activity::isFinishing);
        synchronized (server) {
            // pic1 must name an upload that the server holds.
            assertNotNull(server.upload(server.table("haoPost").get(0).get("pic1").getAsString()));
        }
    }
}
