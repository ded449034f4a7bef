/*
 * Retrofit POST endpoints for works and their chapters: saving and deleting works, adding and
 * deleting chapters, and reading works and chapters as PageInfo pages plus names as an unpaged
 * NameInfo list.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.NameInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorksInfo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WorksApi {
    @POST("/api/works/saveWorks.do")
    Call<BaseResponse<String>> saveWorks(@Body RequestBody param);

    @POST("/api/works/delChapter.do")
    Call<BaseResponse<String>> delChapter(@Body RequestBody param);

    /**
     * addChapter is the only write call here that decodes a model, returning a ChapterInfo instead
     * of a String.
     */
    @POST("/api/works/addChapter.do")
    Call<BaseResponse<ChapterInfo>> addChapter(@Body RequestBody param);

    @POST("/api/works/getName.do")
    Call<BaseResponse<List<NameInfo>>> getName(@Body RequestBody param);

    @POST("/api/works/getChapterList.do")
    Call<BaseResponse<PageInfo<ChapterInfo>>> getChapterList(@Body RequestBody param);

    @POST("/api/works/getWorksList.do")
    Call<BaseResponse<PageInfo<WorksInfo>>> getWorksList(@Body RequestBody param);

    @POST("/api/works/delWorks.do")
    Call<BaseResponse<String>> delWorks(@Body RequestBody param);
}
