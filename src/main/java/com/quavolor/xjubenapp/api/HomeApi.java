/*
 * Retrofit interface for the home endpoints: profile and state lookups, message counts and read
 * marks, feedback, token refresh, a version lookup and two single-file multipart uploads. Each
 * method returns an unsent Call, and the response body is parsed into BaseResponse with the
 * declared payload type. Nothing goes out until the caller executes or enqueues the Call, and a
 * Call runs only once unless it is cloned. The JSON POSTs take a RequestBody the caller has
 * already encoded, so the caller sets the field names and content type, not this interface.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.model.FeedbackInfo;
import com.quavolor.xjubenapp.model.FeedbackReplyInfo;
import com.quavolor.xjubenapp.model.MessageLikeVo;
import com.quavolor.xjubenapp.model.MessageReplyVo;
import com.quavolor.xjubenapp.model.MessageWorldVo;
import com.quavolor.xjubenapp.model.MyInfoVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.UserPageVo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface HomeApi {

    @POST("/api/home/getFollowList.do")
    Call<BaseResponse<PageInfo<FansInfo>>> getFollowList(@Body RequestBody params);

    /**
     * The refreshed value comes back only as the string payload, and this interface keeps no
     * state, so storing it is up to the caller.
     */
    @POST("/api/home/refresh_token.do")
    Call<BaseResponse<String>> refreshToken(@Body RequestBody params);

    @POST("/api/home/getUserPageData.do")
    Call<BaseResponse<UserPageVo>> getUserPageData(@Body RequestBody params);

    @POST("/api/home/appRecord.do")
    Call<BaseResponse<String>> appRecord(@Body RequestBody params);

    @POST("/api/home/getFeedbackReply.do")
    Call<BaseResponse<FeedbackReplyInfo>> getFeedbackReply(@Body RequestBody params);

    /**
     * getMessageByType.do is bound by three methods here, each declaring a different item type for
     * the same endpoint; the response is converted into whichever type the called method declares.
     */
    @POST("/api/home/getMessageByType.do")
    Call<BaseResponse<PageInfo<MessageWorldVo>>> getWorldMessages(@Body RequestBody params);

    @POST("/api/home/getFeedbackList.do")
    Call<BaseResponse<List<FeedbackInfo>>> getFeedbackList(@Body RequestBody params);

    /**
     * Same endpoint as getWorldMessages, with pages read as MessageLikeVo items.
     */
    @POST("/api/home/getMessageByType.do")
    Call<BaseResponse<PageInfo<MessageLikeVo>>> getLikeMessages(@Body RequestBody params);

    @POST("/api/home/sendErrorInfo.do")
    Call<BaseResponse<String>> sendErrorInfo(@Body RequestBody params);

    @POST("/api/home/getFansList.do")
    Call<BaseResponse<PageInfo<FansInfo>>> getFansList(@Body RequestBody params);

    @POST("/api/home/setMessageReadByType.do")
    Call<BaseResponse<String>> setMessageReadByType(@Body RequestBody params);

    @Multipart
    @POST("/api/home/mp3FileUpload.do")
    Call<BaseResponse<String>> uploadMp3File(@Part MultipartBody.Part mp3Part);

    @POST("/api/home/getMyInfo.do")
    Call<BaseResponse<MyInfoVo>> getMyInfo(@Body RequestBody params);

    @POST("/api/home/getMyState.do")
    Call<BaseResponse<String>> getMyState(@Body RequestBody params);

    /**
     * Follows the same single-part upload pattern as uploadMp3File, and the string payload is the
     * only result.
     */
    @Multipart
    @POST("/api/home/imgUpload.do")
    Call<BaseResponse<String>> uploadImage(@Part MultipartBody.Part image);

    /**
     * This is the only GET in this interface and the only method without a parameter; the version
     * data comes back as a list of strings.
     */
    @GET("/api/home/getVersion.do")
    Call<BaseResponse<List<String>>> getVersion();

    /**
     * Third binding of getMessageByType.do, with pages read as MessageReplyVo items.
     */
    @POST("/api/home/getMessageByType.do")
    Call<BaseResponse<PageInfo<MessageReplyVo>>> getReplyMessages(@Body RequestBody params);

    /**
     * The payload is a map from string keys to boxed Integer values, so a missing key gives null,
     * and unboxing it into an int throws.
     */
    @POST("/api/home/getUnReadMessage.do")
    Call<BaseResponse<Map<String, Integer>>> getUnReadMessage(@Body RequestBody params);

    @POST("/api/home/setOppoRegId.do")
    Call<BaseResponse<String>> setOppoRegId(@Body RequestBody params);

    @POST("/api/home/checkLevel.do")
    Call<BaseResponse<String>> checkLevel(@Body RequestBody params);

    @POST("/api/home/getWXState.do")
    Call<BaseResponse<String>> getWXState(@Body RequestBody params);

    @POST("/api/home/feedback.do")
    Call<BaseResponse<String>> feedback(@Body RequestBody params);

    @POST("/api/home/touser.do")
    Call<BaseResponse<String>> sendToUser(@Body RequestBody params);

}
