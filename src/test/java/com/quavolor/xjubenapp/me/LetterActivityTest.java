/*
 * Tests a private conversation screen. open() seeds one conversation with one incoming message and
 * opens it by lid. The tests cover sending a reply that appears in the list and is stored,
 * refusing an empty reply without a request, and following a world invitation message to the
 * world's detail screen.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LetterActivityTest extends AppTestBase {

    /**
     * Seeds conversation L1 with user 20001 and one message from them, then starts the screen with
     * a LetterInfo that holds only the lid.
     */
    private LetterActivity open(User user) {
        synchronized (server) {
            server.table("letterInfo").add(JsonParser.parseString("{\"lid\":\"L1\",\"sayTp\":\"1\",\"userid\":\"" + user.getUserid()
                    + "\",\"useridTo\":\"20001\",\"nicknameTo\":\"阿青\"}").getAsJsonObject());
            server.table("letterMsgInfo").add(JsonParser.parseString("{\"mid\":\"m1\",\"lid\":\"L1\",\"userid\":\"20001\","
                    + "\"nickname\":\"阿青\",\"content\":\"在吗\"}").getAsJsonObject());
        }
        LetterInfo letter = new LetterInfo();
        letter.setLid("L1");
        return Robolectric.buildActivity(LetterActivity.class, new Intent().putExtra("letterInfo", letter)).setup().get();
    }

    @Test
    public void sendsAMessageAndShowsItUnderTheConversation() throws Exception {
        User user = loginAs("13900001601");
        LetterActivity activity = open(user);
        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "在吗"));
        type(activity, R.id.et_say_reply, "在的");
        click(activity, R.id.btn_news_reply);

        waitFor(() -> shows(list, "在的"));
        JsonObject sent;
        synchronized (server) {
            // Index 1 is the reply, because open() stored the incoming message at index 0.
            sent = server.table("letterMsgInfo").get(1);
        }
        assertEquals(user.getUserid(), sent.get("userid").getAsString());
        assertEquals("在的", sent.get("content").getAsString());
        // A sent reply clears the input box.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_say_reply)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefusedWithoutARequest() throws Exception {
        User user = loginAs("13900001602");
        int opened = server.requestCount();
        LetterActivity activity = open(user);
        // The screen loads the conversation and marks it read when it opens.
        waitFor(() -> server.requestCount() >= opened + 2);
        // The count is taken only after both opening requests, so the tap alone is measured.
        int before = server.requestCount();
        click(activity, R.id.btn_news_reply);

        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void aWorldInvitationOpensTheWorld() throws Exception {
        User user = loginAs("13900001603");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"20001\"}");
        synchronized (server) {
            // A flag of 2 with an actionId marks this message as an invitation to world w1, which
            // was seeded above.
            server.table("letterMsgInfo").add(JsonParser.parseString("{\"mid\":\"m2\",\"lid\":\"L1\",\"userid\":\"20001\","
                    + "\"nickname\":\"阿青\",\"flag\":2,\"actionId\":\"w1\",\"content\":\"邀请你加入「青丘」异世界\"}").getAsJsonObject());
        }
        LetterActivity activity = open(user);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "邀请你加入「青丘」异世界"));

        // The message comes from the other user, so the tap goes to the row's left layout.
        row(list, "邀请你加入「青丘」异世界").findViewById(R.id.left_layout1).performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("青丘", ((WorldInfo) next.getSerializableExtra("worldInfo")).getWorldName());
    }
}
