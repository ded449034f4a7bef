/*
 * Drives the role-news chat screen against the test server. The setup logs a user in and seeds a
 * world, a script, the user's own role in that world and one stored line of the script. It then
 * opens the activity from a chat session whose sid and refId point at that script and world. Each
 * test types into the input and taps send, then checks what leaves over the socket, what the
 * server stores, or what the lists and dialogs show. The received list is shared with otherSide,
 * so frames reaching that second client can be read from the test's waits.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.ChatSessionDetailVo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;

public class RoleNewsDetailActivityTest extends AppTestBase {
    /**
     * A list built for concurrent appends and reads; otherSide fills it with the frames its client
     * receives, while waitFor reads it.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private RoleNewsDetailActivity activity;
    private ActivityController<RoleNewsDetailActivity> controller;
    private Intent intent;

    @Before
    public void openScript() throws Exception {
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication()); // the list formats the text with it
        // The id loginAs returns becomes the owner of role r1 and of the chat session, so the
        // screen sees the user as the session's owner and as the player of 李白.
        String me = loginAs("13900000151").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"20002\",\"worldName\":\"长安\"}");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"userid\":\"20002\",\"title\":\"长安夜话\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"wid\":\"w1\",\"roleName\":\"李白\",\"rolePhoto\":\"upload/libai.png\"}");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m1\",\"nid\":\"n1\",\"userid\":\"20002\",\"flag\":3,\"content\":\"月上柳梢头\"}");
        // The session is parsed from JSON; chatType 2, sid n1 and refId w1 tie it to the seeded
        // script n1 and world w1.
        ChatSessionDetailVo vo = new Gson().fromJson("{\"chatSession\":{\"sid\":\"n1\",\"refId\":\"w1\",\"chatType\":2,\"userid\":\""
                + me + "\",\"chatTitle\":\"长安夜话\",\"content\":\"一场夜宴\"}}", ChatSessionDetailVo.class);
        // The intent is kept in a field so a test can reopen exactly the same session.
        intent = new Intent(RuntimeEnvironment.getApplication(), RoleNewsDetailActivity.class).putExtra("chatSessionInfo", vo);
        // setup runs the activity through create, start and resume before the tests touch it.
        controller = Robolectric.buildActivity(RoleNewsDetailActivity.class, intent).setup();
        activity = controller.get();
        // Loading is asynchronous, so both lists are polled until the message list shows the
        // seeded line and the role list shows the user's role; only then is the title checked.
        waitFor(() -> shows(activity.recyclerView, "月上柳梢头") && shows(activity.recyclerView1, "李白"));
        // The whole title string is asserted: the script title, then 异世界, then a bracketed count.
        assertEquals("长安夜话异世界(1)", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void messagesGoOutAndComeInOverTheServersSocket() {
        // The second client is opened before sending, and its incoming frames are collected into
        // received for the wait below.
        WebSocket otherSide = otherSide(received);
        type(activity, R.id.et_content_play, "举杯邀明月");
        click(activity, R.id.btn_news_comment2);
        // The wait needs both the local row for the typed text and at least one frame at the other
        // client; the first frame is then parsed.
        waitFor(() -> shows(activity.recyclerView, "举杯邀明月") && !received.isEmpty());
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        // The outgoing envelope carries type 2 in otherMap, the same type the incoming envelope
        // uses below, and its data names the user's role r1.
        assertEquals(2, sent.getAsJsonObject("otherMap").get("type").getAsInt());
        assertEquals("r1", sent.getAsJsonObject("data").get("rid").getAsString());

        // An envelope in the server's shape: code 200, type 2 in otherMap, and a line of script n1
        // from user 20002 stamped with the current time.
        otherSide.send("{\"code\":200,\"msg\":\"\",\"otherMap\":{\"type\":2},\"data\":{\"mid\":\"m9\",\"nid\":\"n1\",\"flag\":3,"
                + "\"userid\":\"20002\",\"content\":\"风起长安\",\"createTime\":" + System.currentTimeMillis() + "}}");
        waitFor(() -> {
            activity.recyclerView.scrollToPosition(0); // the newest row, as the user scrolls to it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays out the inserted row
            return shows(activity.recyclerView, "风起长安");
        });
        // hangUp gets the extra client here; tests that opened none pass null.
        hangUp(otherSide);
    }

    @Test
    public void aSentLineIsMarkedSentAndShownAgainOnReopening() {
        type(activity, R.id.et_content_play, "举杯邀明月");
        click(activity, R.id.btn_news_comment2);
        // The server's envelope of the line comes back to this socket and marks it sent.
        waitFor(() -> shows(activity.recyclerView, "举杯邀明月")
                && row(activity.recyclerView, "举杯邀明月").findViewById(R.id.right_process).getVisibility() == View.GONE);
        // Tearing the first screen down before reopening means the line on the second screen has
        // to be loaded again rather than kept in the first screen's list.
        controller.pause().stop().destroy();

        RoleNewsDetailActivity reopened = Robolectric.buildActivity(RoleNewsDetailActivity.class, intent).setup().get();
        waitFor(() -> shows(reopened.recyclerView, "举杯邀明月"));
        // On the reloaded row right_loss_tip stays hidden, so the stored line is not shown as
        // failed.
        assertEquals(View.GONE, row(reopened.recyclerView, "举杯邀明月").findViewById(R.id.right_loss_tip).getVisibility());
        hangUp(null);
    }

    @Test
    public void aLineAtAnotherUsersRoleReachesThemAsAScriptLetterWithANotice() {
        // A second role in w1, owned by user 20002, gives the @ picker another user's role to
        // choose.
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"20002\",\"wid\":\"w1\",\"roleName\":\"杜甫\"}");
        click(activity, R.id.ll_at);
        // The tap on ll_at opens a WorldMemberDialog, which is polled for because it may appear
        // after the click returns.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.quavolor.xjubenapp.layout.WorldMemberDialog);
        androidx.recyclerview.widget.RecyclerView roles = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> shows(roles, "杜甫"));
        // After the pick, the text is appended, which adds to whatever the pick left in the field.
        row(roles, "杜甫").performClick();
        ((android.widget.EditText) activity.findViewById(R.id.et_content_play)).append("同饮一杯");
        click(activity, R.id.btn_news_comment2);

        // The server is polled until it holds a message row for the mentioned user 20002; that row
        // must have type 8, and a juBenLetterInfo row for script n1 must be addressed to the same
        // user.
        waitFor(() -> server.find("message", "userid", "20002") != null);
        assertEquals(8, server.find("message", "userid", "20002").get("type").getAsInt());
        assertEquals("20002", server.find("juBenLetterInfo", "nid", "n1").get("userid").getAsString());
        hangUp(null);
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsSent() {
        // Whitespace-only input counts as empty: the toast appears and the server records no
        // socket message.
        type(activity, R.id.et_content_play, "  ");
        click(activity, R.id.btn_news_comment2);
        waitForToast("请先输入内容");
        assertTrue(server.socketMessages().isEmpty());
    }

    @Test
    public void theScriptOwnerCanAskToDeleteWhileTheWorldIsMissing() {
        // The same session with refId w9, a world that has no worldInfo row; the current user from
        // UserPrefs owns it.
        ChatSessionDetailVo vo = new Gson().fromJson("{\"chatSession\":{\"sid\":\"n1\",\"refId\":\"w9\",\"chatType\":2,\"userid\":\""
                + com.quavolor.xjubenapp.tools.UserPrefs.getUser().getUserid() + "\",\"chatTitle\":\"长安夜话\",\"content\":\"一场夜宴\"}}", ChatSessionDetailVo.class);
        RoleNewsDetailActivity lost = Robolectric.buildActivity(RoleNewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoleNewsDetailActivity.class).putExtra("chatSessionInfo", vo)).setup().get();
        // Lines of script n1 still load although the world is missing.
        waitFor(() -> shows(lost.recyclerView, "月上柳梢头"));
        // ll_right1 opens a menu dialog; ll_item8 in it leads to a dialog asking whether to delete
        // the script, and only that question's text is checked.
        click(lost, R.id.ll_right1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_item8).performClick();
        waitFor(() -> shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除剧本"));
    }
}
