/*
 * Tests the wallet record detail screen, which is built from a WalletInfo passed as the
 * "walletInfo" extra. Here a type 3 record has its reward looked up on the server by actionId. A
 * type 5 record is shown from the record alone. Seeded rewardInfo rows are appended with add, and
 * their id matches the record's actionId.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WalletInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

public class MagicDetailItemActivityTest extends AppTestBase {

    private static String text(MagicDetailItemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a wallet record with the given type, id and coin count, created now.
     */
    private static WalletInfo record(int type, String actionId, int coins) {
        WalletInfo w = new WalletInfo();
        w.setActionType(type);
        w.setActionId(actionId);
        w.setPrice(coins);
        w.setCreateTime(new Date());
        return w;
    }

    @Test
    public void aGiftShowsWhoItWentToFromTheServer() throws Exception {
        loginAs("13900000401");
        synchronized (server) {
            server.table("rewardInfo").add(JsonParser.parseString("{\"id\":\"r7\",\"coin\":20,\"nicknameTo\":\"小明\","
                    + "\"content\":\"写得真好\"}").getAsJsonObject());
        }
        Intent intent = new Intent().putExtra("walletInfo", record(3, "r7", 20));
        MagicDetailItemActivity activity = Robolectric.buildActivity(MagicDetailItemActivity.class, intent).setup().get();

        // The recipient's nickname comes from the server, so the test waits for it.
        waitFor(() -> text(activity, R.id.tv_tip).equals("赠送给：小明"));
        // A gift of 20 coins is shown as the outgoing amount "- 20个".
        assertEquals("- 20个", text(activity, R.id.tv_magic));
        assertEquals("写得真好", text(activity, R.id.tv_content));
    }

    @Test
    public void leavingBeforeTheGiftArrivesDrawsNothing() throws Exception {
        loginAs("13900000403");
        Intent intent = new Intent().putExtra("walletInfo", record(3, "r8", 5));
        MagicDetailItemActivity activity;
        // The server's handlers take the same lock. Holding it over setup and destroy keeps the
        // answer back until the activity is destroyed.
        synchronized (server) { // the server answers only once the screen is gone
            server.table("rewardInfo").add(JsonParser.parseString("{\"id\":\"r8\",\"coin\":5,\"nicknameTo\":\"小红\"}").getAsJsonObject());
            activity = Robolectric.buildActivity(MagicDetailItemActivity.class, intent).setup().pause().stop().destroy().get();
        }
        // The loading indicator closes once the late answer is handled.
        waitFor(() -> !activity.appHelper.isShowing());
        // The tip stays empty: the late answer drew nothing.
        assertEquals("", text(activity, R.id.tv_tip));
    }

    @Test
    public void otherRecordsShowTheirKindFromTheRecord() throws Exception {
        loginAs("13900000402");
        Intent intent = new Intent().putExtra("walletInfo", record(5, "s1", 6));
        MagicDetailItemActivity activity = Robolectric.buildActivity(MagicDetailItemActivity.class, intent).setup().get();

        // A type 5 record shows at once, with no server lookup and no minus sign: 6 coins become
        // "6个".
        assertEquals("签到", text(activity, R.id.tv_tip));
        assertEquals("6个", text(activity, R.id.tv_magic));
    }
}
