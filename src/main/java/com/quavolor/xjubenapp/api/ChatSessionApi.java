/*
 * Retrofit POST endpoints for chat sessions, each taking a prebuilt RequestBody named params.
 * Reads return session detail, extension data, a single ChatSession or a PageInfo page of them,
 * while the apply-status and delete calls return only a String inside BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChatSession;
import com.quavolor.xjubenapp.model.ChatSessionDetailVo;
import com.quavolor.xjubenapp.model.ChatSessionExt;
import com.quavolor.xjubenapp.model.PageInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatSessionApi {
    @POST("/api/chatSession/getChatSessionDetail.do")
    Call<BaseResponse<ChatSessionDetailVo>> getChatSessionDetail(@Body RequestBody params);

    @POST("/api/chatSession/getSessionExt.do")
    Call<BaseResponse<ChatSessionExt>> getSessionExt(@Body RequestBody params);

    /**
     * getSessionPage and getSession decode the same ChatSession model, one as a PageInfo page and
     * one as a single object.
     */
    @POST("/api/chatSession/getSessionPage.do")
    Call<BaseResponse<PageInfo<ChatSession>>> getSessionPage(@Body RequestBody params);

    @POST("/api/chatSession/getSession.do")
    Call<BaseResponse<ChatSession>> getSession(@Body RequestBody params);

    @POST("/api/chatSession/setApplyStatus.do")
    Call<BaseResponse<String>> setApplyStatus(@Body RequestBody params);

    @POST("/api/chatSession/delSession.do")
    Call<BaseResponse<String>> delSession(@Body RequestBody params);

}
