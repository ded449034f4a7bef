/*
 * Retrofit bindings for two resources: works under /api/mzworks, with save, delete and list calls,
 * and items under /api/mz, with list, detail, delete and save calls. Each call POSTs a
 * caller-encoded RequestBody.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MoZu;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MoZuApi {

    @POST("/api/mzworks/save.do")
    Call<BaseResponse<String>> saveMoZuWorks(@Body RequestBody params);

    @POST("/api/mzworks/del.do")
    Call<BaseResponse<String>> deleteMoZuWorks(@Body RequestBody params);

    @POST("/api/mzworks/getList.do")
    Call<BaseResponse<PageInfo<MoZuWorks>>> getMoZuWorksList(@Body RequestBody params);

    @POST("/api/mz/getList.do")
    Call<BaseResponse<PageInfo<MoZu>>> getMoZuList(@Body RequestBody params);

    @POST("/api/mz/detail.do")
    Call<BaseResponse<MoZu>> getMoZuDetail(@Body RequestBody params);

    @POST("/api/mz/mzDel.do")
    Call<BaseResponse<String>> deleteMoZu(@Body RequestBody params);

    /**
     * Saving an item returns the MoZu object, while saving works returns only a string, so after
     * saveMoZu the saved item can be read from the reply.
     */
    @POST("/api/mz/save.do")
    Call<BaseResponse<MoZu>> saveMoZu(@Body RequestBody params);
}
