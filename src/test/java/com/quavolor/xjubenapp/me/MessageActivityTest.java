/*
 * Checks the message centre. It receives a map of per-kind counts under "map" and shows a badge
 * row only for kinds whose count is nonzero. It lists the signed-in user's script letters from the
 * server beneath those rows. Opening a letter starts the letter detail screen and sets that
 * letter's isRead to 1 on the server. When shouldRefreshCount is set, the letter badge is re-read
 * from the server's unread messages as the screen resumes.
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
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class MessageActivityTest extends AppTestBase {

    /** The list row whose title is the given text, or null. */
    private static View titledRow(RecyclerView list, String title) {
        // Only rows currently laid out are children of the RecyclerView, so a row that has not
        // been bound yet reads as missing; callers poll until it appears.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name1);
            if (name != null && title.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsScriptLettersUnderTheBadgesAndOpensOneAsRead() throws Exception {
        User user = loginAs("13900001201");
        // The list formats emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        synchronized (server) {
            // Both letters belong to this user and are unread (isRead 0, unreadNum 1); "长夜" is
            // added second, so it sits at index 1 of the table, the index the read check uses.
            for (String[] l : new String[][] {{"L1", "雾港"}, {"L2", "长夜"}}) {
                server.table("juBenLetterInfo").add(JsonParser.parseString("{\"lid\":\"" + l[0] + "\",\"userid\":\""
                        + user.getUserid() + "\",\"jubenTitle\":\"" + l[1] + "\",\"content\":\"新的剧情\",\"unreadNum\":1,\"isRead\":0}").getAsJsonObject());
            }
        }
        // Every key is filled with 0 before comments are raised to 3, so only the comment row
        // should be visible, with the badge "3".
        HashMap<String, Integer> counts = new HashMap<>();
        for (String key : new String[] {"commentNumber", "likeNumber", "worldNumber", "fansNumber", "letterNumber",
                "rewardNumber", "jubenLetterNum"}) {
            counts.put(key, 0);
        }
        counts.put("commentNumber", 3);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("map", counts)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        waitFor(() -> titledRow(list, "雾港") != null && titledRow(list, "长夜") != null);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_number_comment)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_like).getVisibility());

        // The tap goes to the row's avatar view, which is the part that opens the letter.
        titledRow(list, "长夜").findViewById(R.id.img_user_photo1).performClick();
        assertEquals(JuBenLetterDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The read flag changes on the server after the detail screen starts, so the test polls it
        // under the server lock.
        waitFor(() -> {
            synchronized (server) {
                return server.table("juBenLetterInfo").get(1).get("isRead").getAsInt() == 1;
            }
        });
    }

    @Test
    public void theLetterRowShowsTheServersCountOfUnreadLetters() throws Exception {
        User user = loginAs("13900001202");
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // Three letter messages of type 5, two unread and one read; the letter badge is expected
        // to count only the unread ones, giving "2".
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":5,\"lid\":\"L1\",\"isRead\":false}");
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":5,\"lid\":\"L2\",\"isRead\":false}");
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":5,\"lid\":\"L3\",\"isRead\":true}");
        HashMap<String, Integer> counts = new HashMap<>();
        for (String key : new String[] {"commentNumber", "likeNumber", "worldNumber", "fansNumber", "letterNumber",
                "rewardNumber", "jubenLetterNum"}) {
            counts.put(key, 0);
        }
        // The controller is kept so the same activity instance can be paused and resumed later.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("map", counts)).setup();
        MessageActivity activity = controller.get();
        // The row starts hidden because the map passed in gives letterNumber as 0.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_letter).getVisibility());

        // Nothing in the app sets shouldRefreshCount yet (reported to the lead); set, the screen re-reads the count on its return.
        java.lang.reflect.Field refresh = MessageActivity.class.getDeclaredField("shouldRefreshCount");
        refresh.setAccessible(true);
        refresh.setBoolean(activity, true);
        // Pausing and then resuming runs the resume path, which re-reads the count when the flag
        // is set.
        controller.pause().resume();
        waitFor(() -> activity.findViewById(R.id.ll_letter).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_number_letter)).getText().toString());
    }

    @Test
    public void opensBeforeTheCountsHaveLoaded() throws Exception {
        loginAs("13900001203");
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // An empty map stands for counts that have not loaded yet; the screen must still open,
        // show its title and keep the rows hidden.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("map", new HashMap<String, Integer>())).setup().get();
        assertEquals("消息列表", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comment).getVisibility());
    }
}
