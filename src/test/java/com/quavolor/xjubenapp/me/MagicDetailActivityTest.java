/*
 * Tests the wallet history list and its detail screen. Entries come from walletInfo rows, newest
 * first, and each row shows the kind, a signed amount and the running balance. Tapping an entry
 * starts the detail screen, which the test then builds from the recorded intent.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MagicDetailActivityTest extends AppTestBase {

    @Test
    public void listsTheLedgerNewestFirst() throws Exception {
        User user = loginAs("13900000301");
        synchronized (server) {
            // The withdrawal w2 has the later createTime, so it must be listed above the recharge
            // w1.
            server.table("walletInfo").add(JsonParser.parseString("{\"wid\":\"w1\",\"userid\":\"" + user.getUserid()
                    + "\",\"actionType\":1,\"price\":500,\"totalCoin\":500,\"createTime\":\"2026-12-01T08:00:00Z\"}").getAsJsonObject());
            server.table("walletInfo").add(JsonParser.parseString("{\"wid\":\"w2\",\"userid\":\"" + user.getUserid()
                    + "\",\"actionType\":2,\"price\":200,\"totalCoin\":300,\"createTime\":\"2026-12-02T08:00:00Z\"}").getAsJsonObject());
        }
        MagicDetailActivity activity = Robolectric.buildActivity(MagicDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        waitFor(() -> shows(list, "充值"));
        List<String> shown = texts(list);
        // Newest first means the withdrawal text comes before the recharge text.
        assertTrue(shown.indexOf("提现") < shown.indexOf("充值"));
        // A recharge is shown with a plus sign and a withdrawal with a minus sign, and the balance
        // is the newest row's totalCoin.
        assertTrue(shown.contains("- 200") && shown.contains("+ 500") && shown.contains("余额：300个"));
    }

    @Test
    public void aTappedEntryOpensItsDetail() throws Exception {
        User user = loginAs("13900000302");
        synchronized (server) {
            server.table("walletInfo").add(JsonParser.parseString("{\"wid\":\"w1\",\"userid\":\"" + user.getUserid()
                    + "\",\"actionType\":5,\"price\":6,\"totalCoin\":6,\"createTime\":\"2026-12-01T08:00:00Z\"}").getAsJsonObject());
        }
        MagicDetailActivity activity = Robolectric.buildActivity(MagicDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "签到"));
        row(list, "签到").performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is fed straight into the detail activity, so the test checks exactly
        // what the list passed on.
        MagicDetailItemActivity detail = Robolectric.buildActivity(MagicDetailItemActivity.class, opened).setup().get();
        assertEquals("6个", ((TextView) detail.findViewById(R.id.tv_magic)).getText().toString());
    }
}
