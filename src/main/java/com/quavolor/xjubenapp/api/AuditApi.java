/*
 * Single Retrofit POST endpoint for reporting a user; the Java name reportUser maps to the
 * toUserReport.do path.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuditApi {

    @POST("/api/audit/toUserReport.do")
    Call<BaseResponse<String>> reportUser(@Body RequestBody param);

}
