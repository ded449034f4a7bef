/*
 * Withdrawal screen: shows a balance passed in the launching intent, lets the user pick one of
 * three fixed tiers, and posts the chosen tier to the server. onCreate must bind views before
 * loadBalance, which writes the title and the balance text. The three tier handlers and toke share
 * selectedAmount and balance. Each tier handler stores its tier before checking it against the
 * balance, so toke checks both the tier and the balance again before sending. When the response
 * has a non-null body, its message is shown and the screen closes.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeMoneyActivity extends BaseActivity {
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
    @BindView(R.id.money10)
    LinearLayout money10;
    @BindView(R.id.money20)
    LinearLayout money20;
    @BindView(R.id.money50)
    LinearLayout money50;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * Balance in yuan at scale 2, derived from balance and used only for the label.
     */
    private BigDecimal amount;
    /**
     * Tier last tapped, in yuan; it starts at 10, so confirming without tapping a tier sends 10.
     */
    private int selectedAmount = 10;
    /**
     * Balance in hundredths from the "magic" intent extra; it is 0 when the extra is absent, which
     * fails every tier check.
     */
    private int balance = 0;
    private void loadBalance() {
        balance = getIntent().getIntExtra("magic", 0);
        // balance arrives in hundredths and is shown with two decimals
        amount = new BigDecimal(balance).divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);
        tvHomeTitle.setText("提现");
        // With balance 1999 the label shows 19.99; an integer divided by 100 at scale 2 is exact,
        // so ROUND_DOWN never changes the digits.
        tvMoney.setText("当前余额：" + amount.toString() + "元");
    }
    @OnClick(R.id.rl_nav_title)
    public void back() {
        finish();
    }
    @OnClick(R.id.money10)
    public void money10() {
        // The tier is stored even when the check below fails, so a rejected tap still changes what
        // toke would send, while the highlight stays on the earlier tier.
        selectedAmount = 10;
        // A tier passes when tier*100 does not exceed balance. For example, 20 needs a balance of
        // at least 2000.
        if (10*100>balance){
            ToastUtils.showShortToast("余额不足");
            return;
        }
        // The chosen tier gets bg_color_4 and the other two get bg_f7, so only one tier looks
        // selected.
        money10.setBackgroundResource(R.drawable.bg_color_4);
        money20.setBackgroundResource(R.drawable.bg_f7);
        money50.setBackgroundResource(R.drawable.bg_f7);
    }
    @OnClick(R.id.money20)
    public void money20() {
        selectedAmount = 20;
        if (20*100>balance){
            ToastUtils.showShortToast("余额不足");
            return;
        }
        money10.setBackgroundResource(R.drawable.bg_f7);
        money20.setBackgroundResource(R.drawable.bg_color_4);
        money50.setBackgroundResource(R.drawable.bg_f7);
    }
    @OnClick(R.id.money50)
    public void money50() {
        selectedAmount = 50;
        // With balance 4999 this toasts, because 5000 > 4999, and leaves the highlights unchanged.
        if (50*100>balance){
            ToastUtils.showShortToast("余额不足");
            return;
        }
        money10.setBackgroundResource(R.drawable.bg_f7);
        money20.setBackgroundResource(R.drawable.bg_f7);
        money50.setBackgroundResource(R.drawable.bg_color_4);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_money);
        // Binding must come before loadBalance, which writes to tvHomeTitle and tvMoney.
        ButterKnife.bind(this);
        loadBalance();

    }
    @OnClick(R.id.ll_confirm)
    public void toke() {
        int curMoney = selectedAmount;
        // Only the three fixed tiers are sent; any other value toasts and stops.
        if (curMoney == 10 || curMoney == 20 || curMoney == 50) {
        } else {
            ToastUtils.showShortToast("金额有误");
            return;
        }
        // Repeats the per-tier rule because a rejected tier tap still leaves selectedAmount set:
        // with balance 1500 and tier 20, 2000 > 1500 and nothing is sent.
        if (curMoney*100 > balance){
            ToastUtils.showShortToast("余额不足");
            return;
        }
        // The dialog is shown only if it is not already visible, so repeated confirms don't show
        // it again; both callbacks dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        // money carries the tier itself, not the tier*100 used in the balance check.
        map.put("money", selectedAmount);
        // Gson turns the map into a JSON object with userid and money keys, sent as the UTF-8 JSON
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        CoinApi service = retrofit.create(CoinApi.class);
        Call<BaseResponse<String>> signInfo = service.takeMoney(body);
        // The call runs asynchronously, and the screen stays open until a callback arrives.
        signInfo.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // A null body only dismisses the dialog; no message is shown and the screen stays
                // open.
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failure only dismisses the dialog, with no toast, so the user can confirm
                // again.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });

    }
}
