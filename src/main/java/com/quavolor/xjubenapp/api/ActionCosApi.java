/*
 * Declares the Retrofit endpoints for the action-cos feature; a Retrofit instance turns this
 * interface into a client whose methods each build one POST request. Every method takes a
 * ready-made okhttp3 RequestBody, which Retrofit sends unchanged, and returns a Call that only
 * reaches the server once it is executed or enqueued; a Call runs once, and clone() gives a fresh
 * copy to repeat it. Replies are decoded into BaseResponse, whose type argument shows the payload:
 * a bare String, a PageInfo page, an unpaged List or a single model.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.MsgContentVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.TalkPromptInfo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActionCosApi {
    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL and
     * drop any path segment the base URL carries; every endpoint in these interfaces starts with a
     * slash, so moving the API under a prefix means changing each path or the base host.
     */
    @POST("/api/actioncos/addAction.do")
    Call<BaseResponse<String>> addAction(@Body RequestBody param);

    @POST("/api/actioncos/saveContent.do")
    Call<BaseResponse<String>> saveContent(@Body RequestBody param);

    @POST("/api/actioncos/getMsgContent.do")
    Call<BaseResponse<PageInfo<MsgContentVo>>> getMsgContent(@Body RequestBody param);

    @POST("/api/actioncos/addLossMsg.do")
    Call<BaseResponse<String>> addLossMsg(@Body RequestBody param);

    @POST("/api/actioncos/changeMsg.do")
    Call<BaseResponse<String>> changeMsg(@Body RequestBody param);

    /**
     * getMsgList and getAllMsg below decode the same CityCosMsg model, the first as one PageInfo
     * page and the second as a plain List, so a caller switching between them must change how it
     * reads the result.
     */
    @POST("/api/actioncos/getMsgList.do")
    Call<BaseResponse<PageInfo<CityCosMsg>>> getMsgList(@Body RequestBody param);

    @POST("/api/actioncos/delMsg.do")
    Call<BaseResponse<String>> delMsg(@Body RequestBody param);

    @POST("/api/actioncos/auditResult.do")
    Call<BaseResponse<String>> auditResult(@Body RequestBody param);

    @POST("/api/actioncos/getAllMsg.do")
    Call<BaseResponse<List<CityCosMsg>>> getAllMsg(@Body RequestBody param);

    @POST("/api/actioncos/toDel.do")
    Call<BaseResponse<String>> toDel(@Body RequestBody param);

    @POST("/api/actioncos/setAgree.do")
    Call<BaseResponse<String>> setAgree(@Body RequestBody param);

    /**
     * getActionList, searchCos, getAllSquareActionList, getActionByWid and getMyActionCos all
     * decode a PageInfo of CityCosInfo; they differ only by endpoint path.
     */
    @POST("/api/actioncos/getActionList.do")
    Call<BaseResponse<PageInfo<CityCosInfo>>> getActionList(@Body RequestBody param);

    @POST("/api/actioncos/searchCos.do")
    Call<BaseResponse<PageInfo<CityCosInfo>>> searchCos(@Body RequestBody param);

    @POST("/api/actioncos/getAllSquareActionList.do")
    Call<BaseResponse<PageInfo<CityCosInfo>>> getAllSquareActionList(@Body RequestBody param);

    @POST("/api/actioncos/setRead.do")
    Call<BaseResponse<String>> setRead(@Body RequestBody param);

    @POST("/api/actioncos/deltalk.do")
    Call<BaseResponse<String>> deltalk(@Body RequestBody param);

    @POST("/api/actioncos/setJuBao.do")
    Call<BaseResponse<String>> setJuBao(@Body RequestBody param);

    /**
     * startAction and startNpcAction both yield a CityCosTalk, the same model that getTalkDetail
     * fetches on its own.
     */
    @POST("/api/actioncos/startAction.do")
    Call<BaseResponse<CityCosTalk>> startAction(@Body RequestBody param);

    @POST("/api/actioncos/startNpcAction.do")
    Call<BaseResponse<CityCosTalk>> startNpcAction(@Body RequestBody param);

    @POST("/api/actioncos/getCosInfo.do")
    Call<BaseResponse<CityCosInfo>> getCosInfo(@Body RequestBody param);

    @POST("/api/actioncos/getTalkDetail.do")
    Call<BaseResponse<CityCosTalk>> getTalkDetail(@Body RequestBody param);

    @POST("/api/actioncos/getAllMyCosList.do")
    Call<BaseResponse<PageInfo<CityCosTalk>>> getAllMyCosList(@Body RequestBody param);

    @POST("/api/actioncos/getActionByWid.do")
    Call<BaseResponse<PageInfo<CityCosInfo>>> getActionByWid(@Body RequestBody param);

    @POST("/api/actioncos/getMyActionCos.do")
    Call<BaseResponse<PageInfo<CityCosInfo>>> getMyActionCos(@Body RequestBody param);

    /**
     * getTalkPrompt decodes a TalkPromptInfo, while its counterpart saveTalkPrompt gets only a
     * String back.
     */
    @POST("/api/actioncos/getTalkPrompt.do")
    Call<BaseResponse<TalkPromptInfo>> getTalkPrompt(@Body RequestBody param);
    @POST("/api/actioncos/saveTalkPrompt.do")
    Call<BaseResponse<String>> saveTalkPrompt(@Body RequestBody param);

    @POST("/api/actioncos/refreshTop.do")
    Call<BaseResponse<String>> refreshTop(@Body RequestBody param);

    @POST("/api/actioncos/refreshAllCos2Top.do")
    Call<BaseResponse<String>> refreshAllCos2Top(@Body RequestBody param);
    @POST("/api/actioncos/switchSayType.do")
    Call<BaseResponse<String>> switchSayType(@Body RequestBody param);
}
