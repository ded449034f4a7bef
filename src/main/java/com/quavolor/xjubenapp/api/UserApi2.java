package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户Api（无需Token）
 */
public interface UserApi2 {


    /**
     * 获取验证码
     */
    @POST("api/user/getVerifyCodeNoToken.do")
    Call<BaseResponse<String>> getVerifyCode(@Body RequestBody params);

}
