/*
 * Feeds WXEntryActivity a successful WeChat auth response directly and checks that the signed-in
 * user and the server-issued access token end up in UserPrefs.
 */
package com.quavolor.xjubenapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryActivityTest extends AppTestBase {

    @Test
    public void weChatSignInSavesTheUserAndTokens() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        // onResp is called by the test itself with errCode 0 and an auth code, as the WeChat SDK
        // would deliver it.
        activity.onResp(resp);

        waitFor(activity::isFinishing);
        assertNotNull(UserPrefs.getUser());
        // The saved token must equal the one the test server issued for the saved user id.
        assertEquals(server.accessToken(UserPrefs.getUserId()), UserPrefs.getAccessToken());
    }
}
