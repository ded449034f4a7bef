/*
 * Checks TokenInterceptor's two outcomes when the server rejects an access token. With a valid
 * refresh token it refreshes, stores the new access token and retries once. When the refresh token
 * has also expired, it clears the signed-in user and starts LoginActivity. sendErrorInfo() builds
 * a Retrofit client whose only interceptor is TokenInterceptor and sends one sendErrorInfo request
 * as the probe.
 */
package com.quavolor.xjubenapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenInterceptorTest extends AppTestBase {

    private BaseResponse<String> sendErrorInfo() throws Exception {
        // No other interceptors are added, so any token handling seen below comes from
        // TokenInterceptor alone.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(null)).build();
        HomeApi api = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build().create(HomeApi.class);
        return api.sendErrorInfo(RequestBody.create(MediaType.parse("application/json"), "{\"info\":\"x\"}"))
                .execute().body();
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestRetried() throws Exception {
        loginAs("13600000001");
        String oldToken = UserPrefs.getAccessToken();
        server.expireAccessTokens();

        // The caller sees 200 from the retried call, not the rejection.
        assertEquals(200, sendErrorInfo().getCode());
        assertNotEquals(oldToken, UserPrefs.getAccessToken());
        // The stored token must match the server's current token for this account.
        assertEquals(server.accessToken("13600000001"), UserPrefs.getAccessToken());
        // One error-log row means the request reached the server's handler exactly once, with a
        // token it accepted.
        assertEquals(1, server.errorLogs().size());
    }

    @Test
    public void anExpiredRefreshTokenLogsOutAndOpensTheLoginScreen() throws Exception {
        loginAs("13600000002");
        server.expireAccessTokens();
        server.expireRefreshTokens();

        // With both tokens expired, the 401 reaches the caller.
        assertEquals(401, sendErrorInfo().getCode());
        assertNull(UserPrefs.getUser());
        assertEquals("", UserPrefs.getAccessToken());
        // LoginActivity is started on the application, since this test builds no activity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
