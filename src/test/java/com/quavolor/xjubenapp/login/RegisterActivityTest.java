/*
 * Drives the registration screen against the test server: entering a phone number and password,
 * requesting an SMS code and submitting it. The first test follows the whole path, from the code
 * request through the countdown service to the stored account and the saved login. The other two
 * check that each local input rule shows its toast without sending anything, and that a code the
 * server refuses keeps the screen open.
 */
package com.quavolor.xjubenapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.services.RegisterCodeTimerService;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registersWithTheSmsCodeWhileTheCountdownRuns() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.ed_register_name, "13900000001");
        type(activity, R.id.ed_register_pwd, "pass123");
        click(activity, R.id.tv_register_get_verify_code);
        // The code request is asynchronous, so the test polls until the server has recorded a code
        // for this number.
        waitFor(() -> server.smsCode("13900000001") != null);

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds and starts the countdown
        // service from that intent itself; without this the label would never change.
        Robolectric.buildService(RegisterCodeTimerService.class, started).create().startCommand(0, 1);
        // One simulated second ticks the countdown once, so a 60-second count shows 59 and the
        // label stays untappable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView label = activity.findViewById(R.id.tv_register_get_verify_code);
        assertEquals("59s后重发", label.getText().toString());
        assertFalse(label.isClickable());

        type(activity, R.id.ed_register_verify_code, server.smsCode("13900000001"));
        click(activity, R.id.btn_register);
        // The activity finishes only after the server accepts the registration, so the test waits
        // for that.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasAccount("13900000001"));
        assertEquals("pass123", server.password("13900000001"));
        // Registering also signs the user in, leaving the user and the server's access token in
        // UserPrefs.
        assertNotNull(UserPrefs.getUser());
        assertEquals(server.accessToken("13900000001"), UserPrefs.getAccessToken());

        // Sixty more seconds take the countdown past zero, which restores the resend text and
        // makes the label tappable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重发", label.getText().toString());
        assertTrue(label.isClickable());
    }

    @Test
    public void inputChecksShowTheirMessagesAndSendNothing() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int before = server.requestCount();
        click(activity, R.id.btn_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // This 16-digit number is refused, while the 11-digit numbers used elsewhere pass.
        type(activity, R.id.ed_register_name, "1390000000123456");
        click(activity, R.id.btn_register);
        assertEquals("不正确的手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_register_name, "13900000002");
        type(activity, R.id.ed_register_pwd, "12345");
        click(activity, R.id.btn_register);
        assertEquals("密码长度过短", ShadowToast.getTextOfLatestToast());

        // Five characters is too short and 18 too long, while 17 passes below. The code button
        // shows the same message as the register button.
        type(activity, R.id.ed_register_pwd, "123456789012345678");
        click(activity, R.id.tv_register_get_verify_code);
        assertEquals("密码长度过长", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_register_pwd, "12345678901234567");
        click(activity, R.id.btn_register);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.ed_register_name, "13900000003");
        type(activity, R.id.ed_register_pwd, "pass123");
        type(activity, R.id.ed_register_verify_code, "000000");
        click(activity, R.id.btn_register);

        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(server.hasAccount("13900000003"));
    }
}
