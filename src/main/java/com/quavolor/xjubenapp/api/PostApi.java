/*
 * Retrofit bindings for post feeds under /api/post. Ten of the twelve methods return PageInfo
 * pages of PostVo and differ only in path, getFriendReplyList returns a page of PostReplyVo, and
 * getTopicList returns a plain list of TopicInfo. Each call sends a caller-encoded RequestBody.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.TopicInfo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostApi {

    @POST("/api/post/getRolePostPage.do")
    Call<BaseResponse<PageInfo<PostVo>>> getRolePostPage(@Body RequestBody req);

    /**
     * A getFollowList.do path also exists in HomeApi under /api/home; this one sits under
     * /api/post and returns PostVo pages, not FansInfo.
     */
    @POST("/api/post/getFollowList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getFollowPostList(@Body RequestBody req1);

    @POST("/api/post/getFriendPost.do")
    Call<BaseResponse<PageInfo<PostVo>>> getFriendPost(@Body RequestBody req);

    @POST("/api/post/getMyRolePost.do")
    Call<BaseResponse<PageInfo<PostVo>>> getMyRolePost(@Body RequestBody req1);

    /**
     * The server path is getMyPost1.do, but the method name leaves out the 1.
     */
    @POST("/api/post/getMyPost1.do")
    Call<BaseResponse<PageInfo<PostVo>>> getMyPost(@Body RequestBody req1);

    @POST("/api/post/getFollowRolePost.do")
    Call<BaseResponse<PageInfo<PostVo>>> getFollowRolePost(@Body RequestBody req1);

    @POST("/api/post/getTopicPost.do")
    Call<BaseResponse<PageInfo<PostVo>>> getTopicPost(@Body RequestBody req1);

    @POST("/api/post/getAllRolePost.do")
    Call<BaseResponse<PageInfo<PostVo>>> getAllRolePost(@Body RequestBody req);

    /**
     * This is the only paged call here whose items are PostReplyVo instead of PostVo.
     */
    @POST("/api/post/getFriendReplyList.do")
    Call<BaseResponse<PageInfo<PostReplyVo>>> getFriendReplyList(@Body RequestBody req);

    @POST("/api/post/getDataList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getDataList(@Body RequestBody req);

    @POST("/api/post/getPSPostList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getPSPostList(@Body RequestBody req);

    @POST("/api/post/getTopicList.do")
    Call<BaseResponse<List<TopicInfo>>> getTopicList(@Body RequestBody req1);

}
