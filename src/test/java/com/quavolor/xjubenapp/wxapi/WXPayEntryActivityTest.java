/*
 * Creates a coin order on the test server, optionally marks it paid there, then hands
 * WXPayEntryActivity a WeChat success response. Both tests give errCode 0, so the text shown
 * depends only on whether the server recorded the payment: unpaid gives 支付失败 and paid gives 支付成功.
 */
package com.quavolor.xjubenapp.wxapi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class WXPayEntryActivityTest extends AppTestBase {

    /** Posts as the signed-in user, as the app would. */
    private String call(String path, String json) throws Exception {
        // The call is synchronous and returns the raw response body, which payResult parses as
        // JSON.
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("mobile", UserPrefs.getUserId()).header("Authorization", UserPrefs.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }

    /** Orders 10 yuan of coins, then WeChat reports the payment done. */
    private TextView payResult(boolean paidOnServer) throws Exception {
        loginAs("13900000601");
        // addOrder.do answers with the new order id under data.
        String id = JsonParser.parseString(call("api/coin/addOrder.do", "{\"money\":10}")).getAsJsonObject().get("data").getAsString();
        // Only the success case marks the order paid through the test endpoint.
        if (paidOnServer) call("api/test/payOrder.do", "{\"id\":\"" + id + "\"}");
        // The order id and type are stored before the activity is built and before onResp runs.
        WenziPrefs.putWenziString("orderId", id);
        WenziPrefs.putWenziString("orderType", "coin");
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // The same success code is sent in both cases, so the server's record decides the outcome.
        resp.errCode = 0;
        activity.onResp(resp);
        return activity.findViewById(R.id.tv_pay);
    }

    @Test
    public void anOrderTheServerHasNotSeenPaidShowsFailure() throws Exception {
        TextView result = payResult(false);
        waitFor(() -> result.getText().toString().equals("支付失败"));
    }

    @Test
    public void aPaidOrderShowsSuccess() throws Exception {
        TextView result = payResult(true);
        waitFor(() -> result.getText().toString().equals("支付成功"));
    }
}
