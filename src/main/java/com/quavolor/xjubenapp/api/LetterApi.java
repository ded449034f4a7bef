/*
 * Retrofit bindings for the /api/letter endpoints: listing, opening, adding and deleting letters,
 * paging and saving their messages, read marks and invites. Each method POSTs a caller-encoded
 * RequestBody and returns an unsent Call of BaseResponse with the declared payload type.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.model.PageInfo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LetterApi {

    @POST("/api/letter/getLetterList.do")
    Call<BaseResponse<PageInfo<LetterInfo>>> getLetterList(@Body RequestBody params);

    /**
     * The server path ends in startRoleLetter1.do, but the method name leaves out the 1.
     */
    @POST("/api/letter/startRoleLetter1.do")
    Call<BaseResponse<LetterInfo>> startRoleLetter(@Body RequestBody params);

    @POST("/api/letter/getLetterDetail.do")
    Call<BaseResponse<LetterInfo>> getLetterDetail(@Body RequestBody params);

    @POST("/api/letter/getMsgList.do")
    Call<BaseResponse<PageInfo<LetterMsgInfo>>> getMsgList(@Body RequestBody params);

    @POST("/api/letter/delLetter.do")
    Call<BaseResponse<String>> deleteLetter(@Body RequestBody params);

    /**
     * The payload type is the boxed Integer, which can be null, so unboxing it into an int without
     * a check throws NullPointerException.
     */
    @POST("/api/letter/getNumber.do")
    Call<BaseResponse<Integer>> getNumber(@Body RequestBody params);

    @POST("/api/letter/addLetter.do")
    Call<BaseResponse<LetterInfo>> addLetter(@Body RequestBody params);

    @POST("/api/letter/setMessageRead.do")
    Call<BaseResponse<String>> setMessageRead(@Body RequestBody params);

    /**
     * Saving returns the saved messages as a list, not a status string, so the reply can be used
     * directly as message data.
     */
    @POST("/api/letter/saveMsg.do")
    Call<BaseResponse<List<LetterMsgInfo>>> saveMsg(@Body RequestBody params);

    @POST("/api/letter/changeMsg.do")
    Call<BaseResponse<String>> changeMsg(@Body RequestBody params);

    @POST("/api/letter/addLossMsg.do")
    Call<BaseResponse<String>> addLetterLossMsg(@Body RequestBody params);

    @POST("/api/letter/delMsg.do")
    Call<BaseResponse<String>> deleteMsg(@Body RequestBody params);

    @POST("/api/letter/inviteMsg.do")
    Call<BaseResponse<String>> inviteMsg(@Body RequestBody params);

}
