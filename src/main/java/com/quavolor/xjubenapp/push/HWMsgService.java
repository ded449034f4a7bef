/*
 * Reports each new push token from HmsMessageService to the server's saveDevices endpoint for the
 * logged-in user. onNewToken drops empty tokens. sendToken skips when no user is stored or when
 * this token was already accepted, then builds a client and posts userid and hwRegid as JSON. Only
 * an ok reply writes the token under hw_token and hw_token_send, the two keys the duplicate check
 * reads next time.
 */
package com.quavolor.xjubenapp.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.net.ApiService;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.huawei.hms.push.HmsMessageService;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HWMsgService extends HmsMessageService {
    public Retrofit retrofit;
    private OkHttpClient client;

    /**
     * Builds the client and the Retrofit field on every send. sendToken must call it before using
     * retrofit, which is null until the first send.
     */
    private void initClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(MyApplication.getContext()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }



    @Override
    public void onNewToken(final String token) {
        Log.i("PushDemoLog", "received refresh token:");

        if(!TextUtils.isEmpty(token)) {
            sendToken(token);
        }
    }

    private void sendToken(final String token) {
        Log.i("PushDemoLog", "sending token to server. token:");

        if (UserPrefs.getUser()==null){
            return;
        }
        String hw_token = WenziPrefs.getWenziString("hw_token");
        String hw_token_send = WenziPrefs.getWenziString("hw_token_send");
        // 相同的token已成功上报过则跳过
        if (!TextUtils.isEmpty(hw_token)&&hw_token.equals(token)){
            // A matching hw_token is not enough on its own: hw_token_send must also be non-empty,
            // so a token that was stored but not confirmed is sent again.
            if (!TextUtils.isEmpty(hw_token_send)){
                return;
            }
        }
        initClient();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("hwRegid",token);
        Gson converter = new Gson();
        String json = converter.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiService service = retrofit.create(ApiService.class);
        Call<BaseResponse<String>> call = service.saveDevices(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                // body() is null for a non-2xx reply. A null body, an isOk() of false or onFailure
                // all leave both keys unchanged, so the next refresh of the same token sends it
                // again.
                if (body!=null&&body.isOk()){
                    WenziPrefs.putWenziString("hw_token",token);
                    WenziPrefs.putWenziString("hw_token_send",token);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }
}
