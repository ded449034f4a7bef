/*
 * Retrofit service that posts a raw request body to the code endpoint and returns a BaseResponse
 * whose data is a String.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyCodeApi {

    @POST("api/user/getCode.do")
    Call<BaseResponse<String>> getVerifyCode(@Body RequestBody params);
}
