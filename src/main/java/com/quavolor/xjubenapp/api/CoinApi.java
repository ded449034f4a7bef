/*
 * Retrofit POST endpoints for coins, sign-in, rewards, orders and withdrawals, all taking a
 * prebuilt RequestBody. Read calls decode models (CoinInfoVo, a PageInfo of WalletInfo,
 * SignInCoinVo, RewardInfo), while order, gift, reward-credit and withdrawal calls return a String
 * inside BaseResponse, so the caller gets no typed order object.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CoinInfoVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.RewardInfo;
import com.quavolor.xjubenapp.model.SignInCoinVo;
import com.quavolor.xjubenapp.model.WalletInfo;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CoinApi {

    @POST("/api/coin/getInfo.do")
    Call<BaseResponse<CoinInfoVo>> getInfo(@Body RequestBody params);

    @POST("/api/coin/getCoinDetail.do")
    Call<BaseResponse<PageInfo<WalletInfo>>> getCoinDetail(@Body RequestBody params);

    @POST("/api/coin/getSignInCoin.do")
    Call<BaseResponse<SignInCoinVo>> getSignInCoin(@Body RequestBody params);

    @POST("/api/coin/addCoinGift.do")
    Call<BaseResponse<String>> addCoinGift(@Body RequestBody params);

    @POST("/api/coin/getReward.do")
    Call<BaseResponse<RewardInfo>> getReward(@Body RequestBody params);

    @POST("/api/coin/saveSignIn.do")
    Call<BaseResponse<String>> saveSignIn(@Body RequestBody params);

    @POST("/api/coin/addCoinReward.do")
    Call<BaseResponse<String>> addCoinReward(@Body RequestBody params);

    @POST("/api/coin/addOrder.do")
    Call<BaseResponse<String>> addOrder(@Body RequestBody params);

    /**
     * getOrder decodes only a String, the same reply type as addOrder and addVipOrder.
     */
    @POST("/api/coin/getOrder.do")
    Call<BaseResponse<String>> getOrder(@Body RequestBody params);

    /**
     * Unlike the rest of this interface, the payload is a String-to-String map rather than a
     * model; the Java name wxPrePay maps to wxPrePayCoin.do, so a search by method name will not
     * find the path.
     */
    @POST("/api/coin/wxPrePayCoin.do")
    Call<BaseResponse<Map<String, String>>> wxPrePay(@Body RequestBody params);

    @POST("/api/coin/addVipOrder.do")
    Call<BaseResponse<String>> addVipOrder(@Body RequestBody params);

    @POST("/api/coin/takeMoney.do")
    Call<BaseResponse<String>> takeMoney(@Body RequestBody params);

    @POST("/api/coin/getLetterGiftCoin.do")
    Call<BaseResponse<String>> getLetterGiftCoin(@Body RequestBody params);

    /**
     * The Java name getLetterGiftCoinVariant targets getLetterGiftCoin1.do, a separate path from
     * getLetterGiftCoin above that has the same String reply type.
     */
    @POST("/api/coin/getLetterGiftCoin1.do")
    Call<BaseResponse<String>> getLetterGiftCoinVariant(@Body RequestBody params);

}
