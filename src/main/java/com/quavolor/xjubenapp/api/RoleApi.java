/*
 * Retrofit bindings for /api/role: posts and replies with likes and agreement marks, plus role
 * creation, lookup, search, selection and deletion of posts. Each call POSTs a caller-encoded
 * RequestBody and returns an unsent Call of BaseResponse. Result types vary between single
 * objects, plain lists and PageInfo pages, so the method must be chosen by the shape the caller
 * needs.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.quavolor.xjubenapp.model.RolePostReplyInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.role.RoleInfoVo;
import com.quavolor.xjubenapp.model.role.RolePageVo;
import com.quavolor.xjubenapp.model.role.RoleVo;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoleApi {

    @POST("/api/role/addPost.do")
    Call<BaseResponse<String>> addPost(@Body RequestBody req);

    @POST("/api/role/getPageData.do")
    Call<BaseResponse<RolePageVo>> getRolePageData(@Body RequestBody req);

    /**
     * Despite the method name, this call hits getDetail.do and returns a RolePostInfo; the
     * WorldRoleInfo record from getRoleDetail.do is fetched through getRoleDetailInfo.
     */
    @POST("/api/role/getDetail.do")
    Call<BaseResponse<RolePostInfo>> getRoleDetail(@Body RequestBody req);

    @POST("/api/role/addReply.do")
    Call<BaseResponse<String>> addReply(@Body RequestBody requestParams);

    @POST("/api/role/getReplyList.do")
    Call<BaseResponse<PageInfo<RolePostReplyInfo>>> getReplyList(@Body RequestBody req1);

    @POST("/api/role/saveLike.do")
    Call<BaseResponse<String>> saveLike(@Body RequestBody requestParams);

    @POST("/api/role/setAgree.do")
    Call<BaseResponse<String>> setAgree(@Body RequestBody req);

    @POST("/api/role/delReply.do")
    Call<BaseResponse<String>> deleteReply(@Body RequestBody req);

    @POST("/api/role/createRole.do")
    Call<BaseResponse<String>> createRole(@Body RequestBody req);

    /**
     * getMyRole.do is bound twice in this interface, here as a list of WorldRoleInfo and in
     * getMyRole as a list of RoleVo; the response is converted into whichever type the called
     * method declares.
     */
    @POST("/api/role/getMyRole.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getMyWorldRole(@Body RequestBody req);

    @POST("/api/role/getRoleInfo.do")
    Call<BaseResponse<List<RoleInfoVo>>> getRoleInfo(@Body RequestBody req);

    /**
     * Returns a plain list with no paging, unlike getPublicRole and searchRole, which return
     * PageInfo pages of the same WorldRoleInfo type.
     */
    @POST("/api/role/getAllRoleInWorld.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getAllRoleInWorld(@Body RequestBody req);

    @POST("/api/role/getDefaultRoleByWorld.do")
    Call<BaseResponse<WorldRoleInfo>> getDefaultRoleByWorld(@Body RequestBody req);

    @POST("/api/role/roleRemark.do")
    Call<BaseResponse<String>> roleRemark(@Body RequestBody req);

    @POST("/api/role/getPublicRole.do")
    Call<BaseResponse<PageInfo<WorldRoleInfo>>> getPublicRole(@Body RequestBody req);

    @POST("/api/role/searchRole.do")
    Call<BaseResponse<PageInfo<WorldRoleInfo>>> searchRole(@Body RequestBody req);

    /**
     * Hits getRoleDetail.do, the path the name getRoleDetail suggests, and gives a single
     * WorldRoleInfo.
     */
    @POST("/api/role/getRoleDetail.do")
    Call<BaseResponse<WorldRoleInfo>> getRoleDetailInfo(@Body RequestBody req);

    @POST("/api/role/getMyRoleList.do")
    Call<BaseResponse<PageInfo<WorldRoleInfo>>> getMyRoleList(@Body RequestBody req1);

    /**
     * Same path as getMyWorldRole, with items read as RoleVo.
     */
    @POST("/api/role/getMyRole.do")
    Call<BaseResponse<List<RoleVo>>> getMyRole(@Body RequestBody req);

    @POST("/api/role/setPickRole.do")
    Call<BaseResponse<String>> setPickRole(@Body RequestBody req);

    @POST("/api/role/delPost.do")
    Call<BaseResponse<String>> deleteRolePost(@Body RequestBody req);

    @POST("/api/role/applyGuShe.do")
    Call<BaseResponse<String>> applyGuShe(@Body RequestBody req);

    /**
     * Returns the same RoleVo list type as getMyRole, but from a separate path.
     */
    @POST("/api/role/getRoleByNid.do")
    Call<BaseResponse<List<RoleVo>>> getRoleByNid(@Body RequestBody req);

    @POST("/api/role/getSpecialRole.do")
    Call<BaseResponse<List<WorldRoleInfo>>> getSpecialRole(@Body RequestBody req);
}
