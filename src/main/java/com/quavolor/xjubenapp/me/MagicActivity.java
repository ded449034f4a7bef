/*
 * Shows the user's coin balance, reloaded on every resume, and starts two flows from it: recharge
 * and withdrawal. A recharge goes through a bottom dialog, then an order request, then a prepay
 * request, and ends in a payment request handed to the IWXAPI. A withdrawal first checks the
 * cached balance, then asks the server about the WeChat binding state before opening the
 * withdrawal or binding screen. coinInfo is filled by loadCoinInfo and read by toTake, and wxApi
 * must be created in initViews before payOrder uses it. All requests share the BaseActivity
 * loading indicator appHelper: each shows it only if it is not already showing and dismisses it
 * when the reply arrives.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.layout.RechargeDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CoinInfoVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagicActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_magic)
    TextView tvMagic;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recharge)
    Button recharge;
    @BindView(R.id.take)
    Button take;

    private MyApplication app = null;
    private IWXAPI wxApi;
    /**
     * Last successful balance reply. It stays null until loadCoinInfo succeeds, and toTake skips
     * its minimum check while it is null.
     */
    private CoinInfoVo coinInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic);
        ButterKnife.bind(this);

        initViews();
    }

    public void initViews() {
        title.setText("我的剧本币");
        right.setText("明细");

        // Creates the IWXAPI and registers the app with it. payOrder calls sendReq on this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.ll_right)
    public void toDetail() {
        Intent intent = new Intent(this, MagicDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.recharge)
    public void toRecharge() {

        if (ClickUtils.isFastClick()) return;

        final RechargeDialog rechargeDialog = new RechargeDialog(this);
        // The dialog is shown first, and only then are its window attributes read and changed.
        rechargeDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高

        WindowManager.LayoutParams lp = rechargeDialog.getWindow().getAttributes(); // 获取dialog当前的参数值

        // Sets the dialog to the full display width in pixels and anchors it to the bottom of the
        // screen.
        lp.width = d.getWidth(); // 宽度

        rechargeDialog.getWindow().setAttributes(lp);
        rechargeDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The amount chosen in the dialog goes through onRechargeSelected to createRechargeOrder.
        rechargeDialog.setListener(new RechargeDialog.RechargeListener() {
            @Override
            public void onRecharge(int money) {
                onRechargeSelected(money);
            }
        });
    }

    /**
     * Passes the dialog's value on unchanged as the money field of the new order.
     */
    private void onRechargeSelected(int id) {
        createRechargeOrder(id);
    }

    @OnClick(R.id.take)
    public void toTake() {
        if (ClickUtils.isFastClick()) return;

        // Example: a balance of 999 shows the toast and stops here, while 1000 passes on to the
        // request. With no balance loaded yet, the check is skipped.
        if (coinInfo != null && coinInfo.getMagic() < 1000) {
            ToastUtils.showShortToast("提现剧本币需要大于1000个");
            return;
        }

        // The same show-if-not-showing check is used by every request here, so requests that
        // overlap share one loading indicator.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String, Object> map = new HashMap();
        map.put("userid", UserPrefs.getUser().getUserid());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        // A successful reply opens the withdrawal screen. A failed one shows the server message,
        // and code 201 also opens WXBindingActivity.
        retrofit
                .create(HomeApi.class)
                .getWXState(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        BaseResponse<String> baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                Intent intent = new Intent(MagicActivity.this, TakeMoneyActivity.class);
                                // Passes the cached balance on, once loaded, and closes this
                                // screen, so going back does not return here.
                                if (coinInfo != null) {
                                    intent.putExtra("magic", coinInfo.getMagic());
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());

                                if (baseResponse.getCode() == 201) {
                                    Intent intent = new Intent(MagicActivity.this, WXBindingActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    /**
     * Posts the user id and, when the reply is OK, shows the coin count and the total money with a
     * 元 suffix. It then caches the reply data in coinInfo for toTake.
     */
    private void loadCoinInfo() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        retrofit
                .create(CoinApi.class)
                .getInfo(requestBody)
                .enqueue(new Callback<BaseResponse<CoinInfoVo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<CoinInfoVo>> call, Response<BaseResponse<CoinInfoVo>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        BaseResponse<CoinInfoVo> baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                tvMagic.setText(baseResponse.getData().getMagic()+"");
                                tvMoney.setText(baseResponse.getData().getTotalMoney()+"元");

                                // coinInfo is only replaced on success, so an error leaves the
                                // last loaded balance in place.
                                coinInfo = baseResponse.getData();
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<CoinInfoVo>> call, Throwable t) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called after onCreate and again on every return, for example from the detail or payment
        // screens, so the balance shown stays current.
        loadCoinInfo();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }


    /**
     * Posts userid and money to create a recharge order. On an OK reply, the returned data string
     * is used as the order id for payOrder.
     */
    public void createRechargeOrder(int money) {

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit
                .create(CoinApi.class)
                .addOrder(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        BaseResponse<String> baseResponse = response.body();

                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {
                                // The indicator has already been dismissed above. payOrder does
                                // not show it again, so none is shown during the prepay request.
                                payOrder(baseResponse.getData());
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // Only this failure handler shows a toast. The other failure handlers here
                        // just dismiss the indicator.
                        Toast.makeText(MagicActivity.this, "似乎出了点问题", Toast.LENGTH_SHORT).show();
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }
                    }
                });
    }

    //跳转微信支付
    public void payOrder(String orderId) {
        // Sends the order id to the prepay endpoint and copies the returned map into a PayReq for
        // the IWXAPI. The values are read from the map keys appid, partnerid, prepayid, noncestr,
        // timestamp and sign.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit
                .create(CoinApi.class)
                .wxPrePay(requestBody)
                .enqueue(new Callback<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Map<String, String>>> call, Response<BaseResponse<Map<String, String>>> response) {
                        if (appHelper != null) {
                            appHelper.dismiss();
                        }

                        BaseResponse<Map<String, String>> baseResponse = response.body();

                        if (baseResponse != null) {
                            if (baseResponse.isOk()) {

                                Map<String, String> parameters = baseResponse.getData();

                                PayReq request = new PayReq();
                                request.appId = parameters.get("appid");
                                request.partnerId = parameters.get("partnerid");
                                request.prepayId = parameters.get("prepayid");
                                // A fixed package value, the one the WeChat SDK expects for app
                                // payments, rather than a value from the server.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = parameters.get("noncestr");
                                request.timeStamp = parameters.get("timestamp");
                                request.sign = parameters.get("sign");

                                // Hands the request off to the IWXAPI. The payment result does not
                                // come back to this method.
                                wxApi.sendReq(request);


                                // The order id, with type "coin", is written to WenziPrefs after
                                // the hand-off. This class never reads them back.
                                WenziPrefs.putWenziString("orderId", orderId);
                                WenziPrefs.putWenziString("orderType", "coin");
                            } else {
                                ToastUtils.showShortToast(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Map<String, String>>> call, Throwable t) {
                        // Dismisses only when the indicator is showing; payOrder never showed it
                        // itself.
                        if (appHelper != null && appHelper.isShowing()) {
                            appHelper.dismiss();
                        }
                    }
                });
    }


}
