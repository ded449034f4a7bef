/*
 * Single Retrofit POST endpoint whose Java name setBlackList maps to the setLaHei.do path and
 * returns a String in BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BlackListApi {

    @POST("/api/blackList/setLaHei.do")
    Call<BaseResponse<String>> setBlackList(@Body RequestBody param);

}
