/*
 * Three Retrofit POSTs under /api/story: a paged list of ChapterInfo, adding a story that returns
 * a ChapterInfo, and saving a chapter that returns only a string. Each sends a caller-encoded
 * RequestBody.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StoryApi {

    @POST("/api/story/getStoryList.do")
    Call<BaseResponse<PageInfo<ChapterInfo>>> getStoryList(@Body RequestBody params);

    @POST("/api/story/addStory.do")
    Call<BaseResponse<ChapterInfo>> addStory(@Body RequestBody params);

    @POST("/api/story/saveChapter.do")
    Call<BaseResponse<String>> saveChapter(@Body RequestBody params);

}
