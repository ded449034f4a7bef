/*
 * Reports a device registration id for the logged-in user to the server. The constructor builds an
 * OkHttp client that runs TokenInterceptor on each request, and a Retrofit instance for
 * BaseConstants.BASE_URL with Gson conversion. uploadRegId uses them to post the id
 * asynchronously. On a successful reply it records the id in WenziPrefs, so later calls on a
 * matching day return early.
 */
package com.quavolor.xjubenapp.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.quavolor.xjubenapp.BaseConstants;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegIdUploader {
    public Retrofit retrofit;
    private OkHttpClient httpClient;

    public RegIdUploader(Context context) {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(context))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    public void uploadRegId(final String regId) {
        if(UserPrefs.getUser() == null){
            return;
        }
        String oRegId = WenziPrefs.getWenziString("oRegId");
        String day = WenziPrefs.getWenziString("day");
        // The "dd" format gives only the day of the month in the default time zone, for example
        // "07", so a stored "07" matches the 7th of any month.
        String nowDay = new SimpleDateFormat("dd").format(System.currentTimeMillis());
        // Returns early only when a stored day and a stored id both exist and the day matches
        // today; if either is empty, the upload goes ahead.
        if(!TextUtils.isEmpty(day) && nowDay.equals(day) && !TextUtils.isEmpty(oRegId)){
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("userid",UserPrefs.getUser().getUserid());
        params.put("oregid",regId);

        // Gson turns the map into a JSON object with the keys userid and oregid.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(params));
        Call<BaseResponse<String>> call = retrofit.create(ApiService.class).saveDevices(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // body() is null for non-success HTTP codes, so only a 2xx reply whose isOk is
                // true stores the values; a failed call stores nothing.
                BaseResponse<String> body = response.body();
                if (body != null && body.isOk()) {
                    WenziPrefs.putWenziString("oRegId", regId);
                    WenziPrefs.putWenziString("oppoAlias", UserPrefs.getUser().getUserid());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {}
        });
    }
}
