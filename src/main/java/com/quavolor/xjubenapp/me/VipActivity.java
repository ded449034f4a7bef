/*
 * Shows the signed-in user's membership status and the one-month and three-month prices, lets the
 * user pick one of two plans, and pays for it through the WeChat SDK. onCreate sets the title and
 * registers the WeChat API, then starts two independent Retrofit calls whose callbacks fill in the
 * expiry line, nickname, avatar and price labels. Buying runs in two steps. addVipOrder posts the
 * user id and the selected amount in money, and on success createWxPay asks the server for prepay
 * parameters, hands them to wxApi and records the order id in WenziPrefs. wxApi is created in
 * setupWxApi and must exist before createWxPay's callback runs.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.VipApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.UserIdReq;
import com.quavolor.xjubenapp.model.VipPriceVo;
import com.quavolor.xjubenapp.model.VipUserVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_remain)
    RelativeLayout rlRemain;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.ll_buy)
    RelativeLayout llBuy;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private MyApplication app = null;
    /**
     * Created and registered in setupWxApi during onCreate, and used by createWxPay's callback to
     * send the payment request.
     */
    private IWXAPI wxApi;

    /**
     * The amount sent as money when ordering. It starts at 9, which matches the one-month plan
     * selected by clickOne; clickThree switches it to 25.
     */
    private int money = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);

        // setupWxApi runs first because it also sets the title. The two loads only enqueue
        // requests, so their callbacks may arrive in either order, and each one writes only its
        // own views.
        setupWxApi();
        loadVipInfo();
        loadVipPrices();
    }

    private void loadVipInfo() {
        // With no stored user there is no id to send, so the status area keeps its layout
        // defaults.
        if (UserPrefs.getUser() == null) {
            return;
        }
        UserIdReq req = new UserIdReq();
        req.setUserid(UserPrefs.getUser().getUserid());
        Gson jsonConverter = new Gson();
        // The body is the Gson JSON form of UserIdReq, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonConverter.toJson(req));

        retrofit.create(VipApi.class)
                .getUserVip(body)
                .enqueue(new Callback<BaseResponse<VipUserVo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<VipUserVo>> call, Response<BaseResponse<VipUserVo>> response) {
                        // Dismisses the shared progress dialog if BaseActivity created one; in
                        // this class only addVipOrder shows it.
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<VipUserVo> baseResponse = response.body();
                        // Retrofit gives a null body for a non-2xx reply. Either a null body or a
                        // not-ok status leaves every view unchanged.
                        if (baseResponse == null || !baseResponse.isOk()) {
                            return;
                        }
                        VipUserVo vipUserVo = baseResponse.getData();
                        // isExpire has three states: null means the user has never been a member,
                        // 0 means the membership is active, and any other value means it has
                        // lapsed. Both dated branches need getExpireTime to be something
                        // SimpleDateFormat can format, such as a Date, which renders as
                        // year-month-day digits followed by the status word.
                        if (vipUserVo.getIsExpire() == null) {
                            tvTime.setText("您还不是会员");
                        } else if (vipUserVo.getIsExpire() == 0) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String time = simpleDateFormat.format(vipUserVo.getExpireTime());
                            tvTime.setText(time + " 到期");
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String time = simpleDateFormat.format(vipUserVo.getExpireTime());
                            tvTime.setText(time + " 已过期");
                        }
                        tvNickname.setText(vipUserVo.getNickname());
                        // The photo field is a path relative to BASE_URL, and Glide shows
                        // default_header if that load fails.
                        Glide.with(VipActivity.this)
                                .load(BaseConstants.BASE_URL + vipUserVo.getPhoto())
                                .error(R.mipmap.default_header)
                                .into(imgUserPhoto1);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<VipUserVo>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    private void loadVipPrices() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        UserIdReq req = new UserIdReq();
        req.setUserid(UserPrefs.getUser().getUserid());
        Gson jsonConverter = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonConverter.toJson(req));

        retrofit.create(VipApi.class)
                .getVipPrice(body)
                .enqueue(new Callback<BaseResponse<VipPriceVo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<VipPriceVo>> call, Response<BaseResponse<VipPriceVo>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                        BaseResponse<VipPriceVo> baseResponse = response.body();
                        if (baseResponse == null || !baseResponse.isOk()) {
                            return;
                        }
                        VipPriceVo vipPriceVo = baseResponse.getData();
                        // The prices are shown as returned, with a yen sign in front.
                        tvOne.setText("￥" + vipPriceVo.getOneMonth());
                        tvThree.setText("￥" + vipPriceVo.getThreeMonth());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<VipPriceVo>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    private void setupWxApi() {
        tvHomeTitle.setText("会员中心");
        // The third argument turns on the SDK's signature check. registerApp must run before any
        // sendReq on this instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_one)
    public void clickOne() {
        // Selects the one-month plan by setting money to 9 and swapping backgrounds, so that
        // bg_vip_money marks the chosen tile and bg_vip_money1 marks the other.
        money = 9;
        rlOne.setBackground(getResources().getDrawable(R.drawable.bg_vip_money));
        rlThree.setBackground(getResources().getDrawable(R.drawable.bg_vip_money1));
    }

    @OnClick(R.id.rl_three)
    public void clickThree() {
        // The three-month counterpart of clickOne, with an amount of 25 and the two backgrounds
        // reversed.
        money = 25;
        rlOne.setBackground(getResources().getDrawable(R.drawable.bg_vip_money1));
        rlThree.setBackground(getResources().getDrawable(R.drawable.bg_vip_money));
    }

    @OnClick(R.id.ll_buy)
    public void addVipOrder() {
        // Shows the dialog only if it is not already visible, so repeated taps do not stack it.
        // Every callback path of this call and of createWxPay dismisses it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: a user must be stored, because getUser() is dereferenced here without
            // a check, unlike in the two loaders.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The resulting body is {"userid": id, "money": 9 or 25} as UTF-8 JSON.
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit.create(CoinApi.class).addVipOrder(requestParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(VipActivity.this, "似乎出了点问题", Toast.LENGTH_SHORT).show();
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                // A missing body ends the flow with no message. A not-ok status shows the server's
                // message instead of starting payment.
                if (baseResponse == null) {
                    return;
                }
                if (baseResponse.isOk()) {
                    // The order id returned in data is the input to the second step.
                    createWxPay(baseResponse.getData());
                } else {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }
        });
    }

    //调用微信支付
    public void createWxPay(final String orderId) {
        // Second payment step: it sends userid and the order id to wxPrePay, whose data map holds
        // the signed fields the WeChat SDK needs to open its payment screen.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit.create(CoinApi.class).wxPrePay(requestParams).enqueue(new Callback<BaseResponse<Map<String, String>>>() {
            @Override
            public void onFailure(Call<BaseResponse<Map<String, String>>> call, Throwable t) {
                // A failure here only closes the dialog and shows the user no message.
                if (appHelper != null && appHelper.isShowing()) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<Map<String, String>>> call, Response<BaseResponse<Map<String, String>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<Map<String, String>> baseResponse = response.body();
                if (baseResponse == null) {
                    return;
                }
                if (baseResponse.isOk()) {
                    Map<String, String> data = baseResponse.getData();
                    // Copies the server's fields into PayReq. packageValue is the fixed literal
                    // that WeChat app payment expects rather than a value from the server. Any key
                    // missing from the map leaves its field null.
                    PayReq request = new PayReq();
                    request.appId = data.get("appid");
                    request.partnerId = data.get("partnerid");
                    request.prepayId = data.get("prepayid");
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = data.get("noncestr");
                    request.timeStamp = data.get("timestamp");
                    request.sign = data.get("sign");
                    // sendReq only hands the request to WeChat, and the payment outcome is not
                    // handled in this method. The order id and the type "coin" are therefore saved
                    // to WenziPrefs for later lookup.
                    wxApi.sendReq(request);
                    WenziPrefs.putWenziString("orderId", orderId);
                    WenziPrefs.putWenziString("orderType", "coin");
                } else {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }
        });
    }


}
