/*
 * Retrofit bindings for account endpoints: login, registration, code request, password reset, user
 * search, profile save and a multipart photo upload. The JSON calls take a caller-encoded
 * RequestBody.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.UserVo1;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserApi {

    /**
     * These four paths have no leading slash, so Retrofit resolves them against the base URL's
     * path, while the later paths that start with a slash resolve from the host root; the two
     * resolve alike only when the base URL has no path.
     */
    @POST("api/user/userLogin.do")
    Call<BaseResponse<User>> userLogin(@Body RequestBody params);

    @POST("api/user/userRegister.do")
    Call<BaseResponse<User>> userRegister(@Body RequestBody params);

    @POST("api/user/getCode.do")
    Call<BaseResponse<String>> getCode(@Body RequestBody params);

    @POST("api/user/resetPassword.do")
    Call<BaseResponse<String>> resetPassword(@Body RequestBody params);

    @POST("/api/user/searchUser.do")
    Call<BaseResponse<PageInfo<UserVo1>>> searchUser(@Body RequestBody params);

    @POST("/api/user/saveUserInfo.do")
    Call<BaseResponse<User>> saveUserInfo(@Body RequestBody params);

    @Multipart
    @POST("/api/user/saveUserPhoto.do")
    Call<BaseResponse<String>> saveUserPhoto(
            @Part("userid") RequestBody userIdParams,
            @Part MultipartBody.Part file
    );

}
