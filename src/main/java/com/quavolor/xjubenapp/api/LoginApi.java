/*
 * Three Retrofit POST login calls, each taking a caller-encoded body and returning the User in
 * BaseResponse. Their paths begin with a slash, so they resolve from the host root and not from
 * the base URL's path.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("/api/user/qqLogin.do")
    Call<BaseResponse<User>> qqLogin(@Body RequestBody params);

    /**
     * The server path is wxLoginCodeNew.do, though the method name has no New suffix.
     */
    @POST("/api/user/wxLoginCodeNew.do")
    Call<BaseResponse<User>> wxLoginCode(@Body RequestBody params);

    @POST("/api/user/wxLoginCodeMobile.do")
    Call<BaseResponse<User>> wxLoginCodeMobile(@Body RequestBody params);

}
