/*
 * Runs the random table screens end to end against the test server: creating an event, picking one
 * from the list and spinning its wheel, saving a spin into a script, editing an event, and the
 * sign-in wheel. addEvent sets up events over HTTP with the signed-in user's headers, and fillRow
 * types into one option row of an editor. A wheel is spun by tapping iv_node and then idling the
 * main looper for three seconds, so the spin ends and the result text is set before it is read.
 */
package com.quavolor.xjubenapp.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The random tables: make an event, list and pick it, spin its wheel, edit it; and the sign-in wheel. */
public class RandomTableTest extends AppTestBase {

    /**
     * Children of space are the option rows in order; item3 holds an option's text and num its
     * weight.
     */
    private static void fillRow(LinearLayout space, int row, String text, String weight) {
        View item = space.getChildAt(row);
        ((EditText) item.findViewById(R.id.item3)).setText(text);
        ((EditText) item.findViewById(R.id.num)).setText(weight);
    }

    /**
     * Posts an event straight to the addEvent endpoint without using the editor screen, splitting
     * 360 evenly across the options. Two options get 180 each and three get 120 each. A count that
     * does not divide 360 leaves a remainder: 7 options get 51 each, 357 in all.
     */
    private void addEvent(String title, String... options) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String option : options) {
            // No comma is written while the builder is empty, so commas fall only between objects.
            list.append(list.length() == 0 ? "" : ",").append("{\"content\":\"").append(option)
                    .append("\",\"weight\":").append(360 / options.length).append("}");
        }
        String json = "{\"randomEventInfo\":{\"title\":\"" + title + "\"},\"list\":[" + list + "]}";
        // Both headers come from the stored user, so addEvent must run after loginAs.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "api/random/addEvent.do")
                .header("Authorization", com.quavolor.xjubenapp.tools.UserPrefs.getAccessToken())
                .header("mobile", com.quavolor.xjubenapp.tools.UserPrefs.getUserId())
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        // The call is synchronous and the response is closed, so the event exists before any
        // screen under test opens.
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void createsAnEventWhoseWeightsMakeAFullCircle() throws Exception {
        loginAs("13100000001");
        RandomCreateActivity activity = Robolectric.buildActivity(RandomCreateActivity.class).setup().get();
        LinearLayout space = activity.findViewById(R.id.space);
        type(activity, R.id.title, "今天吃什么");
        fillRow(space, 0, "米饭", "120");
        // Both refusals that follow must leave this count unchanged.
        int before = server.requestCount();
        click(activity, R.id.ll_right3);
        // With only one filled row, the option-count check refuses the save first.
        assertEquals("选项不能小于2个", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.add);
        fillRow(space, 1, "面条", "120");
        click(activity, R.id.ll_right3);
        // Two rows of 120 sum to 240, not 360, so the weight check refuses the save.
        assertEquals("所有选项总和需要等于360", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());

        // 120 plus 240 makes 360, so the third save goes through and closes the screen.
        fillRow(space, 1, "面条", "240");
        click(activity, R.id.ll_right3);
        waitFor(activity::isFinishing);
        JsonObject event = server.records("randomEventInfo").get(0);
        assertEquals("今天吃什么", event.get("title").getAsString());
        List<JsonObject> items = server.records("randomEventItemInfo");
        // Items are stored in row order, so index 1 is the second row.
        assertEquals("面条", items.get(1).get("content").getAsString());
        assertEquals(240, items.get(1).get("weight").getAsInt());
    }

    @Test
    public void picksAnEventFromTheListAndSpinsItsWheel() throws Exception {
        loginAs("13100000002");
        addEvent("第一件事", "甲", "乙");
        addEvent("第二件事", "丙", "丁", "戊");
        RandomTableActivity table = Robolectric.buildActivity(RandomTableActivity.class).setup().get();
        TextView name = table.findViewById(R.id.tv_name);
        // The table screen first shows the second event added, the later of the two.
        waitFor(() -> "第二件事".equals(name.getText().toString()));
        click(table, R.id.result);
        // Pressing result before any spin is refused with a toast.
        assertEquals("请先启动触发", ShadowToast.getTextOfLatestToast());

        RandomTableListActivity list = Robolectric.buildActivity(RandomTableListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        // A manual measure and layout pass creates the view holders; without it,
        // findViewHolderForAdapterPosition would find none.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Position 1 holds the first event, since the list puts the later one on top.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).performClick();
        // Picking a row updates the table screen that is already open and finishes the list
        // screen.
        waitFor(() -> "第一件事".equals(name.getText().toString()));
        assertTrue(list.isFinishing());

        table.findViewById(R.id.iv_node).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String result = ((TextView) table.findViewById(R.id.tv_result)).getText().toString();
        // Either option may win the spin, so both results are accepted.
        assertTrue(result, result.equals("触发事件: 甲") || result.equals("触发事件: 乙"));
    }

    @Test
    public void savesTheSpunResultIntoTheScript() throws Exception {
        String me = loginAs("13100000004").getUserid();
        // A script owned by the signed-in user with nid n1, which the saved line must point back
        // to.
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"userid\":\"" + me + "\",\"title\":\"长安夜宴\"}");
        WorldNewsRoleInfo script = new WorldNewsRoleInfo();
        script.setNid("n1");
        RandomTableActivity table = Robolectric.buildActivity(RandomTableActivity.class,
                new Intent().putExtra("worldNewsRoleInfo", script)).setup().get();
        table.findViewById(R.id.iv_node).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Pressing result after a spin saves it into the passed script and closes the screen.
        click(table, R.id.result);
        waitFor(table::isFinishing);
        JsonObject line = server.records("worldNewsMsgInfo").get(0);
        assertEquals("n1", line.get("nid").getAsString());
        // pic names a file uploaded to the server; a nonempty file shows the save included an
        // upload.
        assertTrue(server.upload(line.get("pic").getAsString()).length > 0);
    }

    @Test
    public void editsAnEventsTitleAndOptions() throws Exception {
        loginAs("13100000003");
        addEvent("旧标题", "甲", "乙");
        // The stored event is read back to get the eid and userid that the server assigned.
        JsonObject stored = server.records("randomEventInfo").get(0);
        RandomEventInfo info = new RandomEventInfo();
        info.setEid(stored.get("eid").getAsString());
        info.setUserid(stored.get("userid").getAsString());
        info.setTitle("旧标题");
        RandomDetailActivity activity = Robolectric.buildActivity(RandomDetailActivity.class,
                new Intent().putExtra("eventInfo", info)).setup().get();
        LinearLayout space = activity.findViewById(R.id.space);
        // Two rows means the stored options have loaded into the editor.
        waitFor(() -> space.getChildCount() == 2);

        type(activity, R.id.title, "新标题");
        fillRow(space, 0, "甲改", "90");
        // 90 plus 270 keeps the total at 360, so the edit passes the sum check.
        fillRow(space, 1, "乙", "270");
        click(activity, R.id.ll_right3);
        waitFor(activity::isFinishing);
        assertEquals("新标题", server.records("randomEventInfo").get(0).get("title").getAsString());
        assertEquals("甲改", server.records("randomEventItemInfo").get(0).get("content").getAsString());
    }

    @Test
    public void theSignInWheelShowsWhatItLandsOn() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.iv_node).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String result = ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
        // The sign-in wheel needs no login, and it must land on one to five.
        assertTrue(result, result.matches("触发事件: [1-5]个戏币"));
    }
}
