/*
 * Covers LoginActivity. The right password saves the user id and both tokens from the server into
 * UserPrefs and finishes the screen. A wrong password shows the server's message and saves
 * nothing, and a missing password is refused before any request. The QQ button signs in and saves
 * a user as well.
 */
package com.quavolor.xjubenapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        registerAccount("13800000001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.ed_login_name, "13800000001");
        type(activity, R.id.ed_login_pwd, "secret1");
        click(activity, R.id.button);

        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.user("13800000001").get("userid"), UserPrefs.getUserId());
        // Both the access and the refresh token must equal those the server issued to the number.
        assertEquals(server.accessToken("13800000001"), UserPrefs.getAccessToken());
        assertEquals(server.refreshToken("13800000001"), UserPrefs.getRefreshToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        registerAccount("13800000002", "secret2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.ed_login_name, "13800000002");
        type(activity, R.id.ed_login_pwd, "wrong-password");
        click(activity, R.id.button);

        waitForToast("密码错误");
        assertFalse(activity.isFinishing());
        // An empty user id means nothing was saved.
        assertEquals("", UserPrefs.getUserId());
    }

    @Test
    public void emptyInputIsRefusedWithoutARequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the account is typed, so the password field stays empty.
        type(activity, R.id.ed_login_name, "13800000003");
        int before = server.requestCount();
        click(activity, R.id.button);

        // No wait is needed: the refusal toast is already shown when the click returns, and the
        // request count is unchanged.
        assertEquals("请先填写登录账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void qqLoginRunsTheSignInStandInAndSavesTheUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_login_qq);

        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The saved user's nickname starts with QQ用户.
        assertTrue(UserPrefs.getUser().getNickname().startsWith("QQ用户"));
        // Here the server's access token is looked up by the saved user id rather than by a phone
        // number.
        assertEquals(server.accessToken(UserPrefs.getUserId()), UserPrefs.getAccessToken());
    }
}
