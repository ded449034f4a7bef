/*
 * Retrofit declarations for paged post lists. Each call posts a caller-built JSON body and returns
 * a PageInfo of PostVo wrapped in BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 帖子APi
 */
public interface PostApi2 {
    /**
     * 帖子列表
     */
    @POST("/api/post/user/getUserPostList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getUserPostList(@Body RequestBody params);

    /**
     * Uses the same body and response shape as getUserPostList, but posts to the CP post list
     * path.
     */
    @POST("/api/post/user/getCPPostList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getCpPostList(@Body RequestBody params);
}
