/*
 * Checks the task center screen against the server. The invite dialog must show and copy the
 * user's invite code, an inviter must get a reward toast and coin count after a friend used the
 * code, and the world reward must be refused until the user owns a role. call() talks to the
 * server directly with the signed-in user's headers, so tests can fetch or redeem a code without
 * the UI. open() builds the screen and waits for its start-up requests, so later taps meet a
 * loaded screen.
 */
package com.quavolor.xjubenapp.task;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.InviteCodeDialog;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TaskCenterActivityTest extends AppTestBase {

    /** Posts as the signed-in user, as the app would, and answers the reply's data. */
    private String call(String path, String json) throws Exception {
        // Sends the stored user id as "mobile" and the access token as "Authorization", then
        // blocks on execute() until the reply body is read.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("mobile", UserPrefs.getUserId()).header("Authorization", UserPrefs.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        // Returns data as a string when it is present and non-null, and msg otherwise, so a
        // refused call hands back the server's message instead of throwing.
        return o.has("data") && !o.get("data").isJsonNull() ? o.get("data").getAsString() : o.get("msg").getAsString();
    }

    /** Opens the task center and waits for its three start-up requests (coins, invite code, inviter reward). */
    private TaskCenterActivity open() {
        // The count is taken before building, because setup() itself starts the requests.
        int before = server.requestCount();
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        waitFor(() -> server.requestCount() >= before + 3);
        return activity;
    }

    @Test
    public void theInviteDialogShowsAndCopiesTheUsersCode() throws Exception {
        loginAs("13900000801");
        // The code is fetched straight from the server so the dialog's text can be compared with
        // it.
        String code = call("api/task/queryInviteCode.do", "{}");
        TaskCenterActivity activity = open();
        // The tap does nothing until the screen has its code from the server.
        waitFor(() -> {
            // Each poll taps again and then checks whether the newest dialog is an
            // InviteCodeDialog.
            click(activity, R.id.rl_invite);
            return ShadowDialog.getLatestDialog() instanceof InviteCodeDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) dialog.findViewById(R.id.tv_code)).getText().toString());

        // The QQ button copies the code to the clipboard and confirms with a toast.
        dialog.findViewById(R.id.btn_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请口令已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInviterIsRewardedOnceAFriendUsedTheCode() throws Exception {
        loginAs("13900000802");
        // The invite code belongs to account 0802; 0803 then redeems it, and the redeeming call
        // itself answers 100.
        String code = call("api/task/queryInviteCode.do", "{}");
        loginAs("13900000803");
        assertEquals("100", call("api/task/getInvitedPrize.do", "{\"inviteCode\":\"" + code + "\"}"));
        // Back as the inviter, whose start-up requests pick up the pending inviter reward.
        loginAs("13900000802");
        TaskCenterActivity activity = open();

        waitForToast("成功邀请好友，奖励剧本币+100");
        // The coin label must reach the reward amount, 100.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_magic)).getText().toString().equals("100"));
    }

    @Test
    public void theWorldPrizeNeedsARoleInAWorld() throws Exception {
        User user = loginAs("13900000804");
        TaskCenterActivity activity = open();
        click(activity, R.id.rl_world);
        // The user has no role rows yet, so the claim is refused with a toast.
        waitForToast("请先加入一个异世界");

        // A role row for the user is added directly, under the server's lock; the second tap then
        // succeeds and adds 50 coins.
        synchronized (server) {
            server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"r1\",\"userid\":\"" + user.getUserid() + "\"}").getAsJsonObject());
        }
        click(activity, R.id.rl_world);
        waitForToast("加入异世界，奖励剧本币+50");
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_magic)).getText().toString().equals("50"));
    }
}
