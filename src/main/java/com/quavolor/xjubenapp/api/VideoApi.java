/*
 * Retrofit declarations for video endpoints, each posting a caller-built RequestBody. The general
 * video list comes back paged in PageInfo, and the COS video list comes back as a plain List. The
 * generate, add-to-post and delete calls return a String payload inside BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.JVideoInfo;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 视频Api
 */
public interface VideoApi {

    /**
     * 视频列表
     */
    @POST("/api/video/videoList.do")
    Call<BaseResponse<PageInfo<JVideoInfo>>> getVideoList(@Body RequestBody params);


    /**
     * 获取COS视频列表
     */
    @POST("/api/video/cosVideoList.do")
    Call<BaseResponse<List<JVideoInfo>>> getCosVideoList(@Body RequestBody params);


    /**
     * 生成COS视频
     */
    @POST("/api/video/genCosVideo.do")
    Call<BaseResponse<String>> genCosVideo(@Body RequestBody params);

    /**
     * 将视频添加到动态
     */
    @POST("/api/video/addVideoPost.do")
    Call<BaseResponse<String>> addVideoPost(@Body RequestBody params);

    /**
     * Like the other calls, delete takes its parameters in the JSON body, and it returns only a
     * String result.
     */
    @POST("/api/video/toDel.do")
    Call<BaseResponse<String>> deleteVideo(@Body RequestBody params);

}
