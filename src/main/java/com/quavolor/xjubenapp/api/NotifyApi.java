/*
 * One Retrofit POST that sends a caller-encoded body and returns a string result in BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotifyApi {

    @POST("/api/notify/setWorldPostMsgRead.do")
    Call<BaseResponse<String>> setWorldPostMsgRead(@Body RequestBody params);
}
