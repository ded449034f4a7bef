/*
 * Retrofit client interface for worlds and what they hold: roles, role values, posts and replies,
 * role news, message comments and chapters. Every endpoint except saveNewsWithPic sends a prebuilt
 * RequestBody as the POST body; that one sends a multipart form that Retrofit assembles from its
 * arguments. Replies are decoded into BaseResponse holding a single model, a PageInfo page, an
 * unpaged List or a bare String. The names changeMsg, auditResult, delMsg and delChapter also
 * exist on other API interfaces with different paths, so the interface type picks the endpoint.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleMsgCommentInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.quavolor.xjubenapp.model.WorldVo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface WorldApi {
    /**
     * getWorldList, getWorldByType, getMyWorld, getAudit, getType, searchWorld and getWorld all
     * decode a PageInfo of WorldInfo; getAllMyWorld below returns the same model as an unpaged
     * List.
     */
    @POST("/api/world/getWorldList.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getWorldList(@Body RequestBody param);

    @POST("/api/world/getWorldByType.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getWorldByType(@Body RequestBody param);

    @POST("/api/world/getWorldDetail.do")
    Call<BaseResponse<WorldInfo>> getWorldDetail(@Body RequestBody param);

    @POST("/api/world/getMyWorld.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getMyWorld(@Body RequestBody param);

    @POST("/api/world/getAllMyWorld.do")
    Call<BaseResponse<List<WorldInfo>>> getAllMyWorld(@Body RequestBody param);

    /**
     * saveWorld is the only save call in this interface that decodes a model, returning a
     * WorldInfo rather than a String.
     */
    @POST("/api/world/saveWorld.do")
    Call<BaseResponse<WorldInfo>> saveWorld(@Body RequestBody param);

    @POST("/api/world/exitWorld.do")
    Call<BaseResponse<String>> exitWorld(@Body RequestBody param);

    @POST("/api/world/delWorld.do")
    Call<BaseResponse<String>> delWorld(@Body RequestBody param);

    /**
     * Role lookups come in two shapes: getRoleList, getMyRoleWithSpecial, getWorldAllRole and
     * getAllRole return an unpaged List of WorldRoleInfo, while getAiRoleList and getMember return
     * PageInfo pages of it.
     */
    @POST("/api/world/getRoleList.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getRoleList(@Body RequestBody param);

    /**
     * getRoleValue returns WorldRoleValueInfo as a plain List; getRoleValueByType further down
     * returns the same model as PageInfo pages.
     */
    @POST("/api/world/getRoleValue.do")
    Call<BaseResponse<List<WorldRoleValueInfo>>> getRoleValue(@Body RequestBody param);

    @POST("/api/world/getRoleMsg.do")
    Call<BaseResponse<PageInfo<WorldNewsMsgInfo>>> getRoleMsg(@Body RequestBody param);

    @POST("/api/world/getAiRoleList.do")
    Call<BaseResponse<PageInfo<WorldRoleInfo>>> getAiRoleList(@Body RequestBody param);

    @POST("/api/world/saveRole.do")
    Call<BaseResponse<String>> saveRole(@Body RequestBody param);

    @POST("/api/world/delRole.do")
    Call<BaseResponse<String>> delRole(@Body RequestBody param);

    @POST("/api/world/changeMsg.do")
    Call<BaseResponse<String>> changeMsg(@Body RequestBody param);

    @POST("/api/world/auditResult.do")
    Call<BaseResponse<String>> auditResult(@Body RequestBody param);

    @POST("/api/world/getAudit.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getAudit(@Body RequestBody param);

    @POST("/api/world/getMember.do")
    Call<BaseResponse<PageInfo<WorldRoleInfo>>> getMember(@Body RequestBody param);

    /**
     * getNewsList, getWorldNewsList and getPostByType page PostVo items and getDetail fetches one,
     * while getReplyList pages the PostReplyVo replies.
     */
    @POST("/api/world/getNewsList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getNewsList(@Body RequestBody param);

    @POST("/api/world/getDetail.do")
    Call<BaseResponse<PostVo>> getDetail(@Body RequestBody param);

    @POST("/api/world/getReplyList.do")
    Call<BaseResponse<PageInfo<PostReplyVo>>> getReplyList(@Body RequestBody param);

    @POST("/api/world/saveLike.do")
    Call<BaseResponse<String>> saveLike(@Body RequestBody param);

    @POST("/api/world/addReply.do")
    Call<BaseResponse<String>> addReply(@Body RequestBody param);

    @POST("/api/world/getType.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getType(@Body RequestBody param);

    @POST("/api/world/addNews.do")
    Call<BaseResponse<String>> addNews(@Body RequestBody param);

    @POST("/api/world/toDelRoleValue.do")
    Call<BaseResponse<String>> toDelRoleValue(@Body RequestBody param);

    @POST("/api/world/searchWorld.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> searchWorld(@Body RequestBody param);

    @POST("/api/world/getMyRoleWithSpecial.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getMyRoleWithSpecial(@Body RequestBody param);

    @POST("/api/world/toRecommend.do")
    Call<BaseResponse<String>> toRecommend(@Body RequestBody param);

    @POST("/api/world/getWorldNewsList.do")
    Call<BaseResponse<PageInfo<PostVo>>> getWorldNewsList(@Body RequestBody param);

    @POST("/api/world/saveNewsWithPic.do")
    @Multipart
    Call<BaseResponse<String>> saveNewsWithPic(@Part("userid") RequestBody userId, @Part("roleid") RequestBody roleId, @Part("content") RequestBody content,
                                               @Part("wid") RequestBody wid, @Part("worldName") RequestBody worldName, @Part("worldPhoto") RequestBody worldPhoto,
                                               @Part("flag") RequestBody flag, @Part("topicContent") RequestBody topicContent, @Part("topicid") RequestBody topicId,
                                               @Part("squareFlag") RequestBody squareFlag, @Part("roleRandomFlag") RequestBody roleRandomFlag, @Part List<MultipartBody.Part> partList);

    @POST("/api/world/delNews.do")
    Call<BaseResponse<String>> delNews(@Body RequestBody param);

    @POST("/api/world/delNewsReply.do")
    Call<BaseResponse<String>> delNewsReply(@Body RequestBody param);

    @POST("/api/world/aiRoleJoinWorld.do")
    Call<BaseResponse<String>> aiRoleJoinWorld(@Body RequestBody param);

    @POST("/api/world/getWorldAllRole.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getWorldAllRole(@Body RequestBody param);

    @POST("/api/world/saveChapter.do")
    Call<BaseResponse<String>> saveChapter(@Body RequestBody param);

    @POST("/api/world/getRoleValueByType.do")
    Call<BaseResponse<PageInfo<WorldRoleValueInfo>>> getRoleValueByType(@Body RequestBody param);

    @POST("/api/world/getAllRole.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getAllRole(@Body RequestBody param);

    /**
     * getMyRoleNewsList and getRoleNewsList page WorldNewsRoleVo items, and getRoleNewsDetail
     * returns one of them directly.
     */
    @POST("/api/world/getMyRoleNewsList.do")
    Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> getMyRoleNewsList(@Body RequestBody param);

    /**
     * getWorldState decodes WorldVo, a different model from the WorldInfo that getWorldDetail and
     * getWorldDetailByLetter return.
     */
    @POST("/api/world/getWorldState.do")
    Call<BaseResponse<WorldVo>> getWorldState(@Body RequestBody param);

    @POST("/api/world/getWorldDetailByLetter.do")
    Call<BaseResponse<WorldInfo>> getWorldDetailByLetter(@Body RequestBody param);

    @POST("/api/world/saveMemberValue.do")
    Call<BaseResponse<String>> saveMemberValue(@Body RequestBody param);

    @POST("/api/world/getPostByType.do")
    Call<BaseResponse<PageInfo<PostVo>>> getPostByType(@Body RequestBody param);

    @POST("/api/world/getRoleNewsList.do")
    Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> getRoleNewsList(@Body RequestBody param);

    @POST("/api/world/getRoleNewsDetail.do")
    Call<BaseResponse<WorldNewsRoleVo>> getRoleNewsDetail(@Body RequestBody param);

    /**
     * getMsgComment pages WorldRoleMsgCommentInfo, while the like and add calls that follow return
     * only a String.
     */
    @POST("/api/world/getMsgComment.do")
    Call<BaseResponse<PageInfo<WorldRoleMsgCommentInfo>>> getMsgComment(@Body RequestBody param);

    @POST("/api/world/saveMsgCommentLike.do")
    Call<BaseResponse<String>> saveMsgCommentLike(@Body RequestBody param);

    @POST("/api/world/addMsgComment.do")
    Call<BaseResponse<String>> addMsgComment(@Body RequestBody param);

    @POST("/api/world/delMsg.do")
    Call<BaseResponse<String>> delMsg(@Body RequestBody param);

    @POST("/api/world/getWorld.do")
    Call<BaseResponse<PageInfo<WorldInfo>>> getWorld(@Body RequestBody param);

    @POST("/api/world/saveRoleNews.do")
    Call<BaseResponse<String>> saveRoleNews(@Body RequestBody param);

    @POST("/api/world/delChapter.do")
    Call<BaseResponse<String>> delChapter(@Body RequestBody param);
}
