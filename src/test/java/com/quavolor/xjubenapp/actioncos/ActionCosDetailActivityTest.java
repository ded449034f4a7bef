/*
 * Drives the talk screen for talk t1 against the fake server and its WebSocket. Setup logs in,
 * seeds a session with three unread messages and one line from user 20002, and opens
 * ActionCosDetailActivity with a CityCosTalk extra. It then waits until both the seeded line and
 * the topic text are listed. The tests send and receive lines over the socket, ask for a reply
 * suggestion, check that blank input is refused, urge the other side with coins from a wallet, and
 * resend a line stored locally as failed.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;

public class ActionCosDetailActivityTest extends AppTestBase {
    /**
     * Collects the frames seen by the socket that otherSide opens. A thread-safe list is used
     * because it is filled from the socket's thread while waitFor reads it on the test thread.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private ActionCosDetailActivity activity;

    @Before
    public void openTalk() throws Exception {
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication()); // the list formats the text with it
        String me = loginAs("13900000141").getUserid();
        // unreadNum starts at 3 so the socket test can check it is back to 0 after the exchange.
        seed(server, "chatSession", "{\"sid\":\"t1\",\"userid\":\"" + me + "\",\"chatType\":1,\"unreadNum\":3}");
        seed(server, "cityCosMsg", "{\"mid\":\"m1\",\"tid\":\"t1\",\"userid\":\"20002\",\"flag\":1,\"isRole\":1,\"roleNickname\":\"侠客\",\"content\":\"客官请坐\"}");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        talk.setNicknameTo("对面的人");
        talk.setRoleNickname("书生");
        talk.setTopicContent("雨夜客栈");
        // The talk's role nickname 书生 is what the outgoing frames are expected to carry as
        // roleNickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionCosDetailActivity.class).putExtra("cityCosTalk", talk);
        activity = Robolectric.buildActivity(ActionCosDetailActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "客官请坐") && shows(activity.recyclerView, "雨夜客栈"));
    }

    @Test
    public void messagesGoOutAndComeInOverTheServersSocket() {
        // A second connection stands in for the other side, and everything it receives lands in
        // received.
        WebSocket otherSide = otherSide(received);
        type(activity, R.id.et_content_play, "多谢掌柜");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(activity.recyclerView, "多谢掌柜") && !received.isEmpty());
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        // The sent frame wraps the line in data with otherMap.type 4, the same type as the frame
        // pushed back below.
        assertEquals(4, sent.getAsJsonObject("otherMap").get("type").getAsInt());
        assertEquals("书生", sent.getAsJsonObject("data").get("roleNickname").getAsString());

        // The pushed frame uses the envelope the app reads: code 200, otherMap.type 4, and a
        // message for tid t1 stamped with the current time.
        otherSide.send("{\"code\":200,\"msg\":\"\",\"otherMap\":{\"type\":4},\"data\":{\"mid\":\"m9\",\"tid\":\"t1\",\"flag\":1,\"isRole\":1,"
                + "\"userid\":\"20002\",\"roleNickname\":\"侠客\",\"content\":\"江湖路远\",\"createTime\":" + System.currentTimeMillis() + "}}");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays out the inserted row
            return shows(activity.recyclerView, "江湖路远");
        });
        // The test socket is closed before the stored session is checked, and its unreadNum,
        // seeded as 3, must read 0.
        hangUp(otherSide);
        synchronized (server) {
            assertEquals(0, server.table("chatSession").get(0).get("unreadNum").getAsInt());
        }
    }

    @Test
    public void theTipFillsTheInputWithTheServersSuggestionOnTheLineJustSent() {
        type(activity, R.id.et_content_play, "多谢掌柜");
        click(activity, R.id.btn_news_comment2); // the first line connects the socket as this user; the server stores it
        // The tip is requested only once the server has logged a socket message, because the
        // suggestion is built from the line just sent.
        waitFor(() -> !server.socketMessages().isEmpty());
        click(activity, R.id.ll_cos_tip);
        android.widget.EditText input = activity.findViewById(R.id.et_content_play);
        // The expected suggestion wraps the sent text: 多谢掌柜 becomes 回应「多谢掌柜」.
        waitFor(() -> "回应「多谢掌柜」".equals(input.getText().toString()));
        // No test socket was opened here, so null is passed.
        hangUp(null);
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsSent() {
        // Three spaces count as empty, so the input is trimmed before it is checked, and the
        // server's socket log stays empty.
        type(activity, R.id.et_content_play, "   ");
        click(activity, R.id.btn_news_comment2);
        waitForToast("请先输入内容");
        assertTrue(server.socketMessages().isEmpty());
    }

    @Test
    public void urgingTheOtherSideGivesThemTenCoins() throws Exception {
        // A second real account serves as the recipient, and its userid is written into the seeded
        // session as useridTo; the third ledger entry is expected to carry this id.
        registerAccount("13900000142", "secret1");
        String other = (String) server.user("13900000142").get("userid");
        synchronized (server) {
            server.table("chatSession").get(0).addProperty("useridTo", other);
        }
        // The user's wallet starts from a single record of 50 coins.
        seed(server, "walletInfo", "{\"wid\":\"w1\",\"userid\":\"" + UserPrefs.getUser().getUserid() + "\",\"actionType\":1,\"price\":50}");

        click(activity, R.id.ll_title_right);
        // The title menu opens a dialog whose ll_item3 starts the urge. A confirming AlertDialog
        // then replaces it, which is why the test waits for an AlertDialog before pressing its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item3).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已催对方回戏");
        // The ledger is read in order: index 0 is the seeded 50, index 1 the payer's entry with
        // totalCoin 40 (50 minus 10), and index 2 the recipient's entry.
        List<JsonObject> ledger = server.records("walletInfo");
        assertEquals(40, ledger.get(1).get("totalCoin").getAsInt());
        assertEquals(other, ledger.get(2).get("userid").getAsString());
        assertEquals(7, ledger.get(2).get("actionType").getAsInt()); // cos被打赏
    }

    @Test
    public void aFailedLineResentOnceIsNoLongerKeptAsFailed() {
        // Failed lines are kept in WenziPrefs as a JSON array under a per-talk key, here
        // COS_LOSS_t1 for talk t1. One entry with msgLoss true is planted before a fresh activity
        // is opened.
        String key = "COS_LOSS_t1";
        com.quavolor.xjubenapp.tools.WenziPrefs.putWenziString(key, "[{\"clientid\":\"c-old\",\"tid\":\"t1\",\"userid\":\""
                + UserPrefs.getUser().getUserid() + "\",\"flag\":1,\"isRole\":1,\"roleNickname\":\"书生\",\"content\":\"掌柜何在\",\"msgLoss\":true}]");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        talk.setRoleNickname("书生");
        // A new activity is built so the planted failed line is loaded when it is created.
        ActionCosDetailActivity reopened = Robolectric.buildActivity(ActionCosDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionCosDetailActivity.class).putExtra("cityCosTalk", talk)).setup().get();
        waitFor(() -> shows(reopened.recyclerView, "掌柜何在"));
        // The line's right_loss_tip is tapped and the resend confirmed. Success shows twice: the
        // line appears in the server's cityCosMsg table, and the stored array shrinks to an empty
        // [].
        row(reopened.recyclerView, "掌柜何在").findViewById(R.id.right_loss_tip).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.find("cityCosMsg", "content", "掌柜何在") != null);
        waitFor(() -> "[]".equals(com.quavolor.xjubenapp.tools.WenziPrefs.getWenziString(key)));
    }
}
