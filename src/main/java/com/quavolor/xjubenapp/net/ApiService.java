/*
 * Retrofit interface for one POST that sends a request body to saveDevices.do and returns
 * BaseResponse<String>.
 */
package com.quavolor.xjubenapp.net;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/api/devices/saveDevices.do")
    Call<BaseResponse<String>> saveDevices(@Body RequestBody body);
}
