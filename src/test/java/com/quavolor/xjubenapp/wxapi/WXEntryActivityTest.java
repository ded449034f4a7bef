/*
 * Checks WeChat sign-in. A request is started from the login screen, then a SendAuth.Resp is fed
 * straight to the entry activity's onResp. An answer carrying the state held in
 * WXEntryActivity.authState signs the user in with the tokens the server issued. An answer whose
 * state differs signs nobody in and reaches no server.
 */
package com.quavolor.xjubenapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTestBase {

    /** Taps the login screen's WeChat button, which sends a sign-in request with a fresh state. */
    private static String requestSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_login_wx);
        // The state the tap stored, which a valid answer must echo back.
        return WXEntryActivity.authState;
    }

    private static SendAuth.Resp signInAnswer(String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // Any code works, since the server makes a new user for a WeChat code it has not seen.
        resp.code = "wx-auth-code-1";
        resp.state = state;
        return resp;
    }

    @Test
    public void weChatSignInSavesTheUserAndTokens() {
        SendAuth.Resp resp = signInAnswer(requestSignIn());
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(resp);

        waitFor(activity::isFinishing);
        assertNotNull(UserPrefs.getUser());
        // The saved access token must be the one the server issued for this user.
        assertEquals(server.accessToken(UserPrefs.getUserId()), UserPrefs.getAccessToken());
    }

    @Test
    public void anAnswerThatDoesNotCarryTheSentStateSignsNobodyIn() {
        String sent = requestSignIn();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // One extra character makes the state differ from the one sent.
        activity.onResp(signInAnswer(sent + "x"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getUser());
        // Still zero, so neither the sign-in tap nor the refused answer reached the server.
        assertEquals(0, server.requestCount());
    }
}
