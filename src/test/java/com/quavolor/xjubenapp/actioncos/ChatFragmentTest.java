/*
 * Checks the session list. Setup seeds an accepted talk s1 with its topic in chatSessionExt, an
 * application s2 awaiting this user's decision, and the applicant's own s2 row. It then hosts
 * ChatFragment until both of the user's rows show. Tapping the talk opens ActionCosDetailActivity
 * with the session and its topic. Tapping the application and approving it sets both s2 rows to
 * applyStatus 2.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChatFragmentTest extends AppTestBase {
    private ChatFragment fragment;

    @Before
    public void showTheUsersSessions() throws Exception {
        String me = loginAs("13900000181").getUserid();
        seed(server, "chatSession", "{\"sid\":\"s1\",\"userid\":\"" + me + "\",\"chatType\":1,\"sayTp\":2,\"applyStatus\":2,\"seq\":1,"
                + "\"roleNameTo\":\"掌柜\",\"nicknameTo\":\"阿青\",\"lastContent\":\"客官请坐\"}");
        seed(server, "chatSession", "{\"sid\":\"s2\",\"userid\":\"" + me + "\",\"chatType\":1,\"sayTp\":2,\"applyStatus\":1,\"seq\":2,"
                + "\"roleNameTo\":\"旅人\",\"nicknameTo\":\"小白\",\"lastContent\":\"小白申请与你对戏\"}");
        // This s2 row belongs to user 20002, so it is not shown in this user's list.
        seed(server, "chatSession", "{\"sid\":\"s2\",\"userid\":\"20002\",\"chatType\":1,\"sayTp\":2,\"applyStatus\":5,\"seq\":3}");
        seed(server, "chatSessionExt", "{\"sid\":\"s1\",\"chatType\":1,\"topicContent\":\"雨夜客栈\"}");
        fragment = host(new ChatFragment());
        waitFor(() -> shows(fragment.recyclerView, "客官请坐") && shows(fragment.recyclerView, "小白申请与你对戏"));
    }

    @Test
    public void opensATalkWithItsTopic() {
        // In this setup the rows appear with s2 (seq 2) first and s1 (seq 1) second, so child 1 is
        // the accepted talk.
        fragment.recyclerView.getChildAt(1).performClick();
        // The activity starts asynchronously, so the started intent is peeked at until it exists
        // and only then taken.
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActionCosDetailActivity.class.getName(), next.getComponent().getClassName());
        CityCosTalk talk = (CityCosTalk) next.getSerializableExtra("cityCosTalk");
        assertEquals("s1", talk.getTid());
        // The topic comes from the chatSessionExt row for s1, not from chatSession.
        assertEquals("雨夜客栈", talk.getTopicContent());
    }

    @Test
    public void approvesAnApplicationForBothSides() {
        // Child 0 is the pending application, and tapping it opens the audit dialog whose first
        // item approves.
        fragment.recyclerView.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("已通过");
        synchronized (server) {
            assertEquals(2, server.table("chatSession").get(0).get("applyStatus").getAsInt());
            assertEquals(2, server.table("chatSession").get(1).get("applyStatus").getAsInt());
        }
    }
}
