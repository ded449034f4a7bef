/*
 * Retrofit bindings for endpoints mostly under /api/juben: saving and deleting entries, message
 * and letter listings with read marks, tags, and one video request under /api/video. Each is a
 * POST of a caller-encoded RequestBody that returns an unsent Call of BaseResponse. Depending on
 * the method, listings come back either as PageInfo pages or as plain lists.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.JuBenLetterInfo;
import com.quavolor.xjubenapp.model.JuBenLetterMsgInfo;
import com.quavolor.xjubenapp.model.MsgContentVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.TagJuBenInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.rolepage.MsgPostVo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JuBenApi {

    @POST("/api/juben/saveJuBen.do")
    Call<BaseResponse<String>> saveJuBen(@Body RequestBody params);

    @POST("/api/juben/toNpcSay.do")
    Call<BaseResponse<String>> toNpcSay(@Body RequestBody requestParams);

    @POST("/api/juben/toFollowCancel.do")
    Call<BaseResponse<String>> toFollowCancel(@Body RequestBody requestParams);

    /**
     * Unlike every other path in this interface, this one sits under /api/video, so a change to
     * the /api/juben prefix does not apply to it.
     */
    @POST("/api/video/generatorVideo.do")
    Call<BaseResponse<String>> generateVideo(@Body RequestBody params);

    /**
     * The method name leaves out the 1 at the end of the server path, so a search by method name
     * alone won't find the path.
     */
    @POST("/api/juben/getMyPostMsg1.do")
    Call<BaseResponse<PageInfo<MsgPostVo>>> getMyPostMsg(@Body RequestBody params);

    @POST("/api/juben/getMsgContent.do")
    Call<BaseResponse<PageInfo<MsgContentVo>>> getMsgContent(@Body RequestBody req);

    /**
     * Returns a plain list instead of a PageInfo page, so this call carries no paging data.
     */
    @POST("/api/juben/getAllMsg.do")
    Call<BaseResponse<List<WorldNewsMsgInfo>>> getAllMsg(@Body RequestBody requestParams);

    @POST("/api/juben/sendImage.do")
    Call<BaseResponse<String>> sendImage(@Body RequestBody req);

    @POST("/api/juben/getWaterList.do")
    Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> getWaterList(@Body RequestBody req1);

    @POST("/api/juben/getJuBenLetter.do")
    Call<BaseResponse<PageInfo<JuBenLetterInfo>>> getJuBenLetter(@Body RequestBody req);

    @POST("/api/juben/getJuBenLetterMsg.do")
    Call<BaseResponse<PageInfo<JuBenLetterMsgInfo>>> getJuBenLetterMsg(@Body RequestBody req);

    @POST("/api/juben/setJuBenLetterRead.do")
    Call<BaseResponse<String>> setJuBenLetterRead(@Body RequestBody req);

    @POST("/api/juben/getTag.do")
    Call<BaseResponse<List<TagJuBenInfo>>> getTagList(@Body RequestBody params);

    /**
     * Shares the addLossMsg.do name with LetterApi.addLetterLossMsg but sits under /api/juben, so
     * the two calls reach different paths.
     */
    @POST("/api/juben/addLossMsg.do")
    Call<BaseResponse<String>> addLossMsg(@Body RequestBody req);

    @POST("/api/juben/del.do")
    Call<BaseResponse<String>> deleteJuBen(@Body RequestBody req);
}
