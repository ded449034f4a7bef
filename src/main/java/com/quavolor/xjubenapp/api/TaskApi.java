/*
 * Four Retrofit POSTs under /api/task: three return a boxed Integer payload and one returns a
 * string. The Integer payloads can be null, so check them before unboxing.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskApi {

    @POST("/api/task/getInvitedPrize.do")
    Call<BaseResponse<Integer>> getInvitedPrize(@Body RequestBody req);

    @POST("/api/task/getInviteCoin.do")
    Call<BaseResponse<Integer>> getInviteCoin(@Body RequestBody req);

    @POST("/api/task/getWorldPrize.do")
    Call<BaseResponse<Integer>> getWorldPrize(@Body RequestBody requestParams);

    @POST("/api/task/queryInviteCode.do")
    Call<BaseResponse<String>> queryInviteCode(@Body RequestBody params);

}
