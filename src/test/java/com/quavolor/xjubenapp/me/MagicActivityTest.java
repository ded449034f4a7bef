/*
 * Tests the wallet screen against ledger rows stored on the test server. The checks cover the
 * balance derived from the ledger, a recharge that leaves an unpaid order whose id is saved in
 * WenziPrefs, and the local refusals of recharge amounts and small withdrawals. A withdrawal
 * without WeChat bound must send the user to WXBindingActivity.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MagicActivityTest extends AppTestBase {

    /**
     * Stores a walletInfo row; type sets the direction and coins the amount. The wid is derived
     * from the type, so one test should use each type once.
     */
    private void ledger(User user, int type, int coins) {
        synchronized (server) {
            server.table("walletInfo").add(JsonParser.parseString("{\"wid\":\"w" + type + "\",\"userid\":\"" + user.getUserid()
                    + "\",\"actionType\":" + type + ",\"price\":" + coins + "}").getAsJsonObject());
        }
    }

    /** Opens the wallet and waits until it shows the balance. */
    private MagicActivity open(String coins) {
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        waitFor(() -> coins.equals(((TextView) activity.findViewById(R.id.tv_magic)).getText().toString()));
        return activity;
    }

    @Test
    public void showsTheBalanceFromTheLedger() throws Exception {
        User user = loginAs("13900000101");
        ledger(user, 1, 1200);
        ledger(user, 5, 30);
        ledger(user, 2, 100);
        // Types 1 and 5 add and type 2 subtracts, so 1200 + 30 − 100 = 1130 coins, which the money
        // line shows as 11.30 yuan.
        MagicActivity activity = open("1130");

        assertEquals("11.30元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void rechargeLeavesAnUnpaidOrder() throws Exception {
        loginAs("13900000102");
        MagicActivity activity = open("0");
        click(activity, R.id.recharge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.money_500).performClick();
        // ButterKnife takes the next tap only after the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ll_confirm).performClick();

        // The order id reaches WenziPrefs only after the server creates the order, so the test
        // waits for it.
        waitFor(() -> !WenziPrefs.getWenziString("orderId").isEmpty());
        JsonObject order;
        synchronized (server) {
            order = server.table("order").get(0);
        }
        assertEquals(order.get("id").getAsString(), WenziPrefs.getWenziString("orderId"));
        // The 500 button creates an order with money 5.
        assertEquals(5, order.get("money").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void rechargeAmountsAbove1000OrOfNothingAreRefusedWithoutARequest() throws Exception {
        loginAs("13900000105");
        MagicActivity activity = open("0");
        click(activity, R.id.recharge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int before = server.requestCount();
        ((EditText) dialog.findViewById(R.id.et_money)).setText("5000");
        dialog.findViewById(R.id.ll_confirm).performClick();
        assertEquals("暂不支持1000元以上充值", ShadowToast.getTextOfLatestToast());

        // The main looper is drained before the second confirm tap so that the tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_money)).setText("");
        dialog.findViewById(R.id.ll_confirm).performClick();
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void takingLessThan1000CoinsIsRefusedWithoutARequest() throws Exception {
        User user = loginAs("13900000103");
        // 999 coins is below the withdrawal threshold, so the refusal comes before any request.
        ledger(user, 5, 999);
        MagicActivity activity = open("999");
        int before = server.requestCount();
        click(activity, R.id.take);

        assertEquals("提现剧本币需要大于1000个", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void takingWithoutWeChatAsksToBindIt() throws Exception {
        User user = loginAs("13900000104");
        ledger(user, 1, 1500);
        MagicActivity activity = open("1500");
        // At 1500 coins the coin check passes. The WeChat prompt is awaited rather than read at
        // once, and the screen must then start WXBindingActivity.
        click(activity, R.id.take);

        waitForToast("请先绑定微信");
        assertEquals(WXBindingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
