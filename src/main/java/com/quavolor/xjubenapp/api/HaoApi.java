/*
 * Two Retrofit POSTs under the same path prefix: one submits a post and gets a string result, and
 * the other returns a page of HaoPost records; both send a caller-encoded RequestBody as-is.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.HaoPost;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HaoApi {

    @POST("/api/hao/toAddPost.do")
    Call<BaseResponse<String>> addHaoPost(@Body RequestBody params);

    @POST("/api/hao/getList.do")
    Call<BaseResponse<PageInfo<HaoPost>>> getHaoList(@Body RequestBody params);

}
