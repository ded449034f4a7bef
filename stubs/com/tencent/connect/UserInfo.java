// Stand-in for the QQ SDK's UserInfo: answers the signed-in QQ identity's profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Builds the profile locally from the openid, unlike the QQ SDK, which fetches it from QQ's
     * servers.
     */
    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(100030, "not signed in", null));
            return;
        }
        JSONObject info = new JSONObject();
        try {
            String openId = token.getOpenId();
            info.put("nickname", "QQ用户" + openId.substring(0, 4));
            info.put("figureurl_qq_2", "");
            info.put("gender", "男");
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(info);
    }
}
