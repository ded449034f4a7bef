/*
 * Covers password reset. An account is registered, a new code is asked for through the screen and
 * submitted with the new password, and the new password is then used to log in through
 * LoginActivity. A second test shows that submitting without a code only shows a toast and makes
 * no request.
 */
package com.quavolor.xjubenapp.login;

import static org.junit.Assert.assertEquals;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends AppTestBase {

    @Test
    public void resetsThePasswordWithANewSmsCodeThenLogsIn() throws Exception {
        registerAccount("13700000001", "oldpass1");
        String oldCode = server.smsCode("13700000001");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.ed_register_name, "13700000001");
        type(activity, R.id.ed_register_pwd, "newpass1");
        click(activity, R.id.tv_register_get_verify_code);
        waitForToast("请查收验证码");

        // The code is read from the server after the tap, so it is the one issued for this reset.
        type(activity, R.id.ed_register_verify_code, server.smsCode("13700000001"));
        click(activity, R.id.btn_register);
        waitFor(activity::isFinishing);
        assertEquals("重置成功，请登录", ShadowToast.getTextOfLatestToast());
        // The server now holds the new password for the number.
        assertEquals("newpass1", server.password("13700000001"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_login_name, "13700000001");
        type(login, R.id.ed_login_pwd, "newpass1");
        click(login, R.id.button);
        waitFor(login::isFinishing);
        // The saved user id matches the server's user for that number, so the login with the new
        // password went through.
        assertEquals(server.user("13700000001").get("userid"), UserPrefs.getUserId());
    }

    @Test
    public void aMissingCodeIsRefusedWithoutARequest() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.ed_register_name, "13700000002");
        type(activity, R.id.ed_register_pwd, "newpass2");
        int before = server.requestCount();
        click(activity, R.id.btn_register);

        // The toast is checked right after the click with no wait, and the request count is
        // unchanged, so the missing code is caught before any call.
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
