/*
 * Seeds two conversations for the signed-in user and checks the list. Each row must show the other
 * person's name with the last message, and tapping a row must open LetterActivity for that
 * conversation's lid.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LetterListActivityTest extends AppTestBase {

    /**
     * Returns the visible row whose tv_name1 text equals the name, or null when none matches. Rows
     * without that view are skipped.
     */
    private static View titledRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name1);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsTheConversationsAndOpensOne() throws Exception {
        User user = loginAs("13900001501");
        synchronized (server) {
            for (String[] l : new String[][] {{"L1", "阿青", "在吗"}, {"L2", "小白", "明天见"}}) {
                // Each conversation's partner id is "u" plus its lid, and its content is the last
                // message the row should show.
                server.table("letterInfo").add(JsonParser.parseString("{\"lid\":\"" + l[0] + "\",\"sayTp\":\"1\",\"unreadNum\":0,\"userid\":\""
                        + user.getUserid() + "\",\"useridTo\":\"u" + l[0] + "\",\"nicknameTo\":\"" + l[1] + "\",\"content\":\""
                        + l[2] + "\"}").getAsJsonObject());
            }
        }
        LetterListActivity activity = Robolectric.buildActivity(LetterListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        waitFor(() -> titledRow(list, "阿青") != null && titledRow(list, "小白") != null);
        assertEquals("明天见", ((TextView) titledRow(list, "小白").findViewById(R.id.content)).getText().toString());
        // Tapping the row records a start intent instead of opening the screen, so the test reads
        // it from the shadow.
        titledRow(list, "阿青").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", ((LetterInfo) next.getSerializableExtra("letterInfo")).getLid());
    }
}
