/*
 * Retrofit POST endpoints for VIP data, each decoding a model: NPC permission as VipInfo, the
 * user's VIP state as VipUserVo and pricing as VipPriceVo. The method getNpcPermission maps to
 * getNPCPermission.do, which differs from it in letter case.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.VipInfo;
import com.quavolor.xjubenapp.model.VipPriceVo;
import com.quavolor.xjubenapp.model.VipUserVo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VipApi {
    @POST("/api/vip/getNPCPermission.do")
    Call<BaseResponse<VipInfo>> getNpcPermission(@Body RequestBody param);

    @POST("/api/vip/getUserVip.do")
    Call<BaseResponse<VipUserVo>> getUserVip(@Body RequestBody param);

    @POST("/api/vip/getVipPrice.do")
    Call<BaseResponse<VipPriceVo>> getVipPrice(@Body RequestBody param);
}
