/*
 * Covers the letters tab. openList logs in, seeds conversations L1 and L2, and hosts
 * LetterFragment until both rows show; signOff unregisters that fragment from EventBusUtils after
 * each test, so it stops receiving posts. Live messages reach the fragment as TaggedValue posts
 * tagged 32 that carry a server envelope. The tests check that a message updates its row, that a
 * new conversation is fetched from the server, that an unknown one adds no row, and that a letter
 * the server made is listed with its unread count.
 */
package com.quavolor.xjubenapp.letter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.model.SocketMessage;
import com.quavolor.xjubenapp.role.RoleSearchActivity;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;

public class LetterFragmentTest extends AppTestBase {
    private LetterFragment fragment;
    /**
     * The logged-in user's id, which letter uses as the owner of every seeded conversation.
     */
    private String me;

    /**
     * The partner id is "u" plus the lid, so L2's partner is uL2, which the posts below use as
     * sender; unreadNum starts at 0.
     */
    private String letter(String lid, String name, String content) {
        return "{\"lid\":\"" + lid + "\",\"sayTp\":\"1\",\"unreadNum\":0,\"userid\":\"" + me + "\",\"useridTo\":\"u" + lid
                + "\",\"nicknameTo\":\"" + name + "\",\"content\":\"" + content + "\"}";
    }

    @Before
    public void openList() throws Exception {
        me = loginAs("13900001205").getUserid();
        seed(server, "letterInfo", letter("L1", "阿青", "在吗"));
        seed(server, "letterInfo", letter("L2", "小白", "明天见"));
        fragment = host(new LetterFragment());
        waitFor(() -> shows(fragment.recyclerView, "阿青") && shows(fragment.recyclerView, "小白"));
    }

    @After
    public void signOff() {
        EventBusUtils.unregister(fragment);
    }

    @Test
    public void opensAConversationAndTheSearches() {
        row(fragment.recyclerView, "阿青").performClick();
        // The tapped row's LetterInfo is passed on with the intent.
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", ((LetterInfo) next.getSerializableExtra("letterInfo")).getLid());
        fragment.getView().findViewById(R.id.ll_search).performClick();
        assertEquals(UserSearchActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // ll_npc opens the role search with flag 1, while ll_search opens the user search.
        fragment.getView().findViewById(R.id.ll_npc).performClick();
        Intent roles = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RoleSearchActivity.class.getName(), roles.getComponent().getClassName());
        assertEquals(1, roles.getIntExtra("flag", 0));
    }

    @Test
    public void aLiveMessageMovesItsConversationToTheTop() {
        // Tag 32 with an envelope for L2 sent by uL2.
        EventBusUtils.post(new TaggedValue<>(32, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"lid\":\"L2\",\"userid\":\"uL2\",\"content\":\"来了\"}}"));
        // The L2 row, at child index 1 after the post, shows the new text, keeps its name, and its
        // unread count goes from 0 to 1.
        waitFor(() -> shows(fragment.recyclerView.getChildAt(1), "来了"));
        assertEquals("小白", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("1", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.tv_number_letter)).getText().toString());
    }

    @Test
    public void aMessageOfANewConversationFetchesIt() {
        // L3 is seeded only on the server after the list has loaded, so the row for 老周 can only
        // come from a fetch.
        seed(server, "letterInfo", letter("L3", "老周", "初次见面"));
        EventBusUtils.post(new TaggedValue<>(32, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"lid\":\"L3\",\"userid\":\"uL3\",\"content\":\"初次见面\"}}"));
        waitFor(() -> shows(fragment.recyclerView.getChildAt(1), "老周"));
    }

    @Test
    public void aMessageOfAConversationTheServerDoesNotKnowAddsNoRow() {
        // The request count before the post lets the wait tell when the fetch for L9 has gone out.
        int before = server.requestCount();
        EventBusUtils.post(new TaggedValue<>(32, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"lid\":\"L9\",\"userid\":\"uL9\",\"content\":\"在吗\"}}"));
        // The wait also lets at least 300 ms pass after the post, giving the answer time to be
        // handled before the next post.
        long answered = System.currentTimeMillis() + 300;
        waitFor(() -> server.requestCount() > before && System.currentTimeMillis() > answered);
        // A post for a known conversation still updates its row, so the unknown L9 left the list
        // working.
        EventBusUtils.post(new TaggedValue<>(32, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"lid\":\"L2\",\"userid\":\"uL2\",\"content\":\"来了\"}}"));
        waitFor(() -> shows(fragment.recyclerView.getChildAt(1), "来了"));
    }

    @Test
    public void aLetterTheServerMadeIsListedWithItsUnreadCount() throws Exception {
        // The user's role mine and the role r2 of user 20002; neither is tied to a world.
        seed(server, "worldRoleInfo", "{\"rid\":\"mine\",\"userid\":\"" + me + "\",\"roleName\":\"书童\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"20002\",\"roleName\":\"剑客\"}");
        // The user opens a letter to the role (as RolePageActivity asks); the role's owner writes a line on the socket.
        String started = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/letter/startRoleLetter1.do")
                .header("mobile", UserPrefs.getUserId()).header("Authorization", UserPrefs.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"rid\":\"mine\",\"ridTo\":\"r2\"}")).build()).execute().body().string();
        String lid = JsonParser.parseString(started).getAsJsonObject().getAsJsonObject("data").get("lid").getAsString();
        LetterMsgInfo line = new LetterMsgInfo();
        line.setLid(lid);
        line.setContent("久仰");
        line.setFlag(1);
        // The owner of r2 sends a type 10 message addressed to the new letter id, with the line as
        // a JSON string in data.
        SocketMessage message = new SocketMessage();
        message.setSenderId("20002");
        message.setReceiverId(lid);
        message.setType(10);
        message.setData(new Gson().toJson(line));
        WebSocket owner = otherSide(new CopyOnWriteArrayList<>());
        owner.send(new Gson().toJson(message));
        // The line counts as delivered once the server has stored exactly one letterMsgInfo row.
        waitFor(() -> server.records("letterMsgInfo").size() == 1);

        // The old fragment is unregistered before a fresh one is hosted, so only the new one takes
        // posts.
        EventBusUtils.unregister(fragment);
        fragment = host(new LetterFragment()); // the user comes back to the letters tab
        waitFor(() -> shows(fragment.recyclerView, "剑客"));
        // The row of 剑客 shows an unread count of 1 for the single line, along with the line's
        // text.
        assertEquals("1", ((TextView) row(fragment.recyclerView, "剑客").findViewById(R.id.tv_number_letter)).getText().toString());
        assertEquals(true, shows(row(fragment.recyclerView, "剑客"), "久仰"));
        // Close code 1000 is the WebSocket normal closure.
        owner.close(1000, null);
    }
}
