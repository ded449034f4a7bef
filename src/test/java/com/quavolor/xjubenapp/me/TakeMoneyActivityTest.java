/*
 * Tests the withdrawal screen, which gets the balance as the "magic" extra. A valid amount makes
 * the server append a withdrawal record to walletInfo, while an amount above the balance is
 * refused without a request.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TakeMoneyActivityTest extends AppTestBase {

    private TakeMoneyActivity open(int coins) {
        Intent intent = new Intent().putExtra("magic", coins);
        return Robolectric.buildActivity(TakeMoneyActivity.class, intent).setup().get();
    }

    @Test
    public void takesTheChosenAmountOutOfTheBalance() throws Exception {
        User user = loginAs("13900000201");
        synchronized (server) {
            // The user needs a wxBinding row and a wallet record holding the 2500 balance.
            server.table("wxBinding").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\"}").getAsJsonObject());
            server.table("walletInfo").add(JsonParser.parseString("{\"wid\":\"w1\",\"userid\":\"" + user.getUserid()
                    + "\",\"actionType\":1,\"price\":2500}").getAsJsonObject());
        }
        TakeMoneyActivity activity = open(2500);
        // The money20 option asks for 2000, as the checked price shows.
        click(activity, R.id.money20);
        click(activity, R.id.ll_confirm);

        waitFor(activity::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject take;
        synchronized (server) {
            // add appends, so the seeded record stays at index 0 and the withdrawal is at index 1.
            take = server.table("walletInfo").get(1);
        }
        assertEquals(2, take.get("actionType").getAsInt());
        assertEquals(2000, take.get("price").getAsInt());
        // The balance left is 2500 - 2000 = 500.
        assertEquals(500, take.get("totalCoin").getAsInt());
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000202");
        // A balance of 1000 is below the 2000 chosen next.
        TakeMoneyActivity activity = open(1000);
        int before = server.requestCount();
        click(activity, R.id.money20);
        click(activity, R.id.ll_confirm);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
