/*
 * Uploads the registration id that PushMessageReceiverImpl stores under vivoToken to the
 * saveDevices endpoint for the logged-in user. The constructor builds the OkHttp client with
 * TokenInterceptor and the Retrofit instance once, so one uploader can call uploadToken many
 * times. uploadToken does nothing when no user is stored. Otherwise it posts userid and vRegid as
 * JSON, and an ok reply writes the id under vivoToken and vivoTokenIsSend.
 */
package com.quavolor.xjubenapp.push;

import android.content.Context;

import com.google.gson.Gson;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.net.ApiService;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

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

public class VivoTokenUploader {
    /**
     * Assigned once in the constructor, so every upload from this instance shares the same client
     * and interceptor.
     */
    public Retrofit retrofit;
    private OkHttpClient client;

    public VivoTokenUploader(Context context) {
        client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(context))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public void uploadToken(){
        if (UserPrefs.getUser()==null){
            return;
        }
        // Sent as stored, with no empty or already-sent check, so each call issues a request.
        String vivoToken = WenziPrefs.getWenziString("vivoToken");
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("vRegid",vivoToken);
        Gson converter = new Gson();
        String json = converter.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiService service = retrofit.create(ApiService.class);
        Call<BaseResponse<String>> call = service.saveDevices(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                // body() is null for a non-2xx reply, and a failed call reaches onFailure, which
                // does nothing. Only an ok reply touches the prefs.
                if (body!=null&&body.isOk()){
                    WenziPrefs.putWenziString("vivoToken",vivoToken);
                    // vivoTokenIsSend records which id the server accepted; uploadToken itself
                    // never reads it.
                    WenziPrefs.putWenziString("vivoTokenIsSend",vivoToken);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }
}
