/*
 * Binds one Retrofit POST that returns a page of FriendInfo; the caller supplies a ready-encoded
 * RequestBody, which Retrofit sends unchanged.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FriendInfo;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FriendApi {

    @POST("/api/friend/getFriendList.do")
    Call<BaseResponse<PageInfo<FriendInfo>>> getFriendList(@Body RequestBody params);

}
