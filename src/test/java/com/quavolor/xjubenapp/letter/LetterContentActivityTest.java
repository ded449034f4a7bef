/*
 * Covers the screen that shows a single letter message. stored puts a row into the server's
 * letterMsgInfo table and returns a LetterMsgInfo matching it, and open launches the screen with
 * that message and letter L1. The owner can edit or delete, each of which changes the server's
 * table and finishes the screen. For another user's message both actions are hidden and an empty
 * edit sends nothing.
 */
package com.quavolor.xjubenapp.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LetterContentActivityTest extends AppTestBase {

    private LetterMsgInfo stored(String mid, String userid, String content) {
        synchronized (server) {
            server.table("letterMsgInfo").add(JsonParser.parseString("{\"mid\":\"" + mid + "\",\"lid\":\"L1\",\"userid\":\"" + userid
                    + "\",\"content\":\"" + content + "\"}").getAsJsonObject());
        }
        // The object repeats the stored row's fields and adds a nickname that the row lacks.
        LetterMsgInfo msg = new LetterMsgInfo();
        msg.setMid(mid);
        msg.setLid("L1");
        msg.setUserid(userid);
        // The screen shows this nickname in tv_photo.
        msg.setNickname("我");
        msg.setContent(content);
        return msg;
    }

    private LetterContentActivity open(LetterMsgInfo msg) {
        LetterInfo letter = new LetterInfo();
        letter.setLid("L1");
        // Both the message and the letter use lid L1; sayTp is "2".
        letter.setSayTp("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterContentActivity.class)
                .putExtra("msgInfo", msg).putExtra("letterInfo", letter);
        return Robolectric.buildActivity(LetterContentActivity.class, intent).setup().get();
    }

    @Test
    public void theOwnerEditsAndDeletesTheMessage() throws Exception {
        String me = loginAs("13800000061").getUserid();
        LetterContentActivity activity = open(stored("m1", me, "初稿"));
        assertEquals("我", ((TextView) activity.findViewById(R.id.tv_photo)).getText().toString());
        assertEquals("初稿", ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());
        // The padded text is trimmed before saving, so the stored content becomes 定稿.
        type(activity, R.id.tv_intro, " 定稿 ");
        click(activity, R.id.ll_edit);
        waitFor(activity::isFinishing);
        // m1 is the table's only row at this point, so index 0 is the edited message.
        assertEquals("定稿", server.table("letterMsgInfo").get(0).get("content").getAsString());

        // A second message m2 is added, so the table holds two rows until the delete leaves one.
        LetterContentActivity again = open(stored("m2", me, "多余的话"));
        click(again, R.id.ll_del);
        waitFor(again::isFinishing);
        assertEquals(1, server.table("letterMsgInfo").size());
    }

    @Test
    public void othersCannotDeleteAndAnEmptyEditIsRefused() throws Exception {
        loginAs("13800000062");
        LetterContentActivity activity = open(stored("m1", "someone-else", "原话"));
        // Both actions are hidden for a message whose userid is not the logged-in user's.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_del).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit).getVisibility());

        // The three requests of loginAs must be counted first, or the baseline taken next could
        // still change.
        waitFor(() -> server.requestCount() >= 3); // the code, sign-up and sign-in calls
        int before = server.requestCount();
        type(activity, R.id.tv_intro, "  ");
        click(activity, R.id.ll_edit);
        waitForToast("请先输入内容");
        // An unchanged request count, a screen that stays open and the original text on the server
        // together show the empty edit made no call.
        assertEquals(before, server.requestCount());
        assertFalse(activity.isFinishing());
        assertEquals("原话", server.table("letterMsgInfo").get(0).get("content").getAsString());
    }
}
