/*
 * Checks the membership purchase screen against the server the tests seed. buyThreeMonths opens
 * VipActivity, waits for the prices and the membership line to load, picks the three-month option
 * and presses buy, then waits until an order id lands in WenziPrefs. One test confirms that a
 * bought order stays unpaid and the user is still not a member. The other posts a payment notice
 * for that stored order id and reopens the screen to see an expiry date. Server tables are read
 * while holding the server's monitor.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class VipActivityTest extends AppTestBase {

    /**
     * Reads the current text of a view by id; a view that is not a TextView fails with
     * ClassCastException.
     */
    private static String text(VipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private VipActivity buyThreeMonths() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Both conditions are needed. The ￥25 three-month price proves the price list arrived, and
        // a non-empty tv_time proves the member status arrived, so neither click runs before both
        // loads.
        waitFor(() -> text(activity, R.id.tv_three).equals("￥25") && !text(activity, R.id.tv_time).isEmpty());
        click(activity, R.id.rl_three);
        click(activity, R.id.ll_buy);
        // An order id in WenziPrefs shows that the order request completed; the second test posts
        // this id back as the order to pay.
        waitFor(() -> !WenziPrefs.getWenziString("orderId").isEmpty());
        return activity;
    }

    @Test
    public void buyingLeavesTheOrderUnpaid() throws Exception {
        loginAs("13900000501");
        VipActivity activity = buyThreeMonths();

        // Placing an order changes neither the ￥9 one-month price nor the not-a-member line.
        assertEquals("￥9", text(activity, R.id.tv_one));
        assertEquals("您还不是会员", text(activity, R.id.tv_time));
        JsonObject order;
        // The first order row must be a vip order for the three-month price of 25, still marked
        // unpaid.
        synchronized (server) {
            order = server.table("order").get(0);
        }
        assertEquals("vip", order.get("kind").getAsString());
        assertEquals(25, order.get("money").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void aPaidOrderMakesTheUserAMember() throws Exception {
        loginAs("13900000502");
        buyThreeMonths();
        // WeChat's payment notice, which only a test sends to the stand-in.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/test/payOrder.do")
                .header("mobile", UserPrefs.getUserId()).header("Authorization", UserPrefs.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"id\":\"" + WenziPrefs.getWenziString("orderId") + "\"}")).build()).execute().close();
        // A fresh activity is built after the payment notice, so the member status is loaded
        // again.
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();

        // A member's status line ends in ' 到期' after the date.
        waitFor(() -> text(activity, R.id.tv_time).endsWith(" 到期"));
        assertTrue(text(activity, R.id.tv_nickname).startsWith("用户"));
    }
}
