/*
 * Binds a single Retrofit POST that sends a caller-encoded body and returns a string result in
 * BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 加入相关API接口
 */
public interface JoinApi {

    @POST("/api/join/joinWorldOne.do")
    Call<BaseResponse<String>> joinWorldOne(@Body RequestBody params);
}
