/*
 * Checks the list of the user's talks. Setup seeds three of the user's sessions: t1 already
 * accepted (applyStatus 2), t2 an application awaiting the user's decision (applyStatus 1), and t3
 * in which the user waits (applyStatus 5). The applicant's own t2 row is seeded as well. Setup
 * then waits until each of the user's rows shows. Approving through the audit dialog must set both
 * t2 rows to 2, and quitting t3 must remove it from the list and from the server.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActionCosMoreMsgFragmentTest extends AppTestBase {
    private ActionCosMoreMsgFragment fragment;
    private String me;

    @Before
    public void showTheUsersTalks() throws Exception {
        me = loginAs("13900000341").getUserid();
        seed(server, "chatSession", "{\"sid\":\"t1\",\"userid\":\"" + me + "\",\"chatType\":1,\"applyStatus\":2,\"seq\":1,"
                + "\"roleNameTo\":\"掌柜\",\"nicknameTo\":\"阿青\",\"lastContent\":\"客官请坐\",\"createTime\":\"2026-01-01T00:00:00Z\"}");
        seed(server, "chatSession", "{\"sid\":\"t2\",\"userid\":\"" + me + "\",\"chatType\":1,\"applyStatus\":1,\"seq\":2,"
                + "\"roleNameTo\":\"旅人\",\"nicknameTo\":\"小白\",\"lastContent\":\"小白申请与你对戏\",\"createTime\":\"2026-01-02T00:00:00Z\"}");
        // This t2 row belongs to user 20002, so it is not listed, but approving the application
        // must change it too.
        seed(server, "chatSession", "{\"sid\":\"t2\",\"userid\":\"20002\",\"chatType\":1,\"applyStatus\":5,\"seq\":3}");
        seed(server, "chatSession", "{\"sid\":\"t3\",\"userid\":\"" + me + "\",\"chatType\":1,\"applyStatus\":5,\"seq\":4,"
                + "\"roleNameTo\":\"狐仙\",\"nicknameTo\":\"小狐\",\"createTime\":\"2026-01-03T00:00:00Z\"}");
        fragment = host(new ActionCosMoreMsgFragment());
        // The three texts pin down one row each: t1's last content, 待审核 on the applyStatus 1 row,
        // and 等待中 on the applyStatus 5 row.
        waitFor(() -> shows(fragment.recyclerView, "客官请坐") && shows(fragment.recyclerView, "待审核")
                && shows(fragment.recyclerView, "等待中"));
    }

    @Test
    public void approvesAnApplicationForBothSides() {
        row(fragment.recyclerView, "待审核").findViewById(R.id.ll_audit).performClick();
        // ll_item1 is the first item of the dialog opened from the row's ll_audit button; for a
        // pending application it approves.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("已通过");
        synchronized (server) {
            for (com.google.gson.JsonObject s : server.table("chatSession")) {
                // Both t2 rows, the user's and 20002's, must end at applyStatus 2, while rows of
                // other talks are skipped by the sid check.
                if (s.get("sid").getAsString().equals("t2")) assertEquals(2, s.get("applyStatus").getAsInt());
            }
        }
    }

    @Test
    public void quitsATalkStillWaitingForTheOtherSide() {
        row(fragment.recyclerView, "等待中").findViewById(R.id.ll_audit).performClick();
        // For a talk that is still waiting, the same first item quits it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("退戏成功");
        waitFor(() -> !shows(fragment.recyclerView, "等待中"));
        synchronized (server) {
            // Quitting deletes the t3 session rows from the server rather than only updating them.
            assertFalse(server.table("chatSession").stream().anyMatch(s -> s.get("sid").getAsString().equals("t3")));
        }
    }
}
