/*
 * Opens a script letter and checks both sides of the exchange. On screen, both of its role
 * messages and the role name must appear. On the server, opening the letter must mark it read and
 * clear its unread count.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.JuBenLetterInfo;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JuBenLetterDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheLettersLinesAndMarksItRead() throws Exception {
        User user = loginAs("13900000901");
        // The list formats emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        synchronized (server) {
            // The letter starts unread with two unread messages, so a change to isRead and
            // unreadNum shows the screen reported it.
            server.table("juBenLetterInfo").add(JsonParser.parseString("{\"lid\":\"L1\",\"userid\":\"" + user.getUserid()
                    + "\",\"jubenTitle\":\"雾港\",\"unreadNum\":2,\"isRead\":0}").getAsJsonObject());
            server.table("juBenLetterMsgInfo").add(JsonParser.parseString(
                    "{\"lmid\":\"m1\",\"lid\":\"L1\",\"roleName\":\"船长\",\"content\":\"港口起雾了\"}").getAsJsonObject());
            server.table("juBenLetterMsgInfo").add(JsonParser.parseString(
                    "{\"lmid\":\"m2\",\"lid\":\"L1\",\"roleName\":\"船长\",\"content\":\"今晚不出海\"}").getAsJsonObject());
        }
        // The intent's letter carries only lid, so the messages must come from the server by that
        // id.
        JuBenLetterInfo letter = new JuBenLetterInfo();
        letter.setLid("L1");
        Intent intent = new Intent().putExtra("letter", letter);
        JuBenLetterDetailActivity activity = Robolectric.buildActivity(JuBenLetterDetailActivity.class, intent).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "港口起雾了") && shows(list, "今晚不出海"));
        // Marking the letter read is a separate request that may finish after the list appears, so
        // the test polls the stored row again.
        waitFor(() -> {
            synchronized (server) {
                return server.table("juBenLetterInfo").get(0).get("isRead").getAsInt() == 1;
            }
        });
        // After the read mark, unreadNum must drop from 2 to 0.
        assertEquals(0, server.table("juBenLetterInfo").get(0).get("unreadNum").getAsInt());
        assertTrue(shows(list, "船长"));
    }
}
