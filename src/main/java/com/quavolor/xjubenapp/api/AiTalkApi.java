/*
 * Retrofit POST endpoints for AI talk records, each taking a prebuilt RequestBody; only the list
 * call decodes a model (a PageInfo of AITalkInfo), and the others return a bare String inside
 * BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.AITalkInfo;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AiTalkApi {
    @POST("/api/ai/getTalkList.do")
    Call<BaseResponse<PageInfo<AITalkInfo>>> getTalkList(@Body RequestBody param);

    @POST("/api/ai/delTalk.do")
    Call<BaseResponse<String>> delTalk(@Body RequestBody param);

    @POST("/api/ai/saveTalk.do")
    Call<BaseResponse<String>> saveTalk(@Body RequestBody param);

    @POST("/api/ai/getCosTip.do")
    Call<BaseResponse<String>> getCosTip(@Body RequestBody param);
}
