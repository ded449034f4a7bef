/*
 * Retrofit bindings for /api/random: fetching a first event, listing events and their items,
 * adding or saving events, and a multipart upload of a result file. The JSON calls take a
 * caller-encoded RequestBody, while the upload sends separate form parts instead.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.quavolor.xjubenapp.model.RandomEventItemInfo;
import com.quavolor.xjubenapp.model.RandomEventVo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RandomEventApi {

    @POST("/api/random/getFirst.do")
    Call<BaseResponse<RandomEventVo>> getFirstEvent(@Body RequestBody params);

    @POST("/api/random/saveEvent.do")
    Call<BaseResponse<String>> saveEvent(@Body RequestBody params);

    @POST("/api/random/getList.do")
    Call<BaseResponse<PageInfo<RandomEventInfo>>> getRandomEventList(@Body RequestBody params);

    @POST("/api/random/getItemList.do")
    Call<BaseResponse<List<RandomEventItemInfo>>> getItemList(@Body RequestBody req);

    @POST("/api/random/addEvent.do")
    Call<BaseResponse<String>> addEvent(@Body RequestBody req);

    @Multipart
    @POST("/api/random/saveRandomResult.do")
    Call<BaseResponse<String>> saveRandomResult(
            @Part("userid") RequestBody requestParams,
            @Part("nid") RequestBody requestParams2,
            @Part MultipartBody.Part file
    );
}
