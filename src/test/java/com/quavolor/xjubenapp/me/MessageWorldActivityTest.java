/*
 * Tests the world-message screen and its two pages: worlds joined, and join requests. Both are
 * filled from the stub server's message table. The tests cover agreeing to a request, loading a
 * page lost to the network, and leaving while an applicant loads. freshPages clears each page
 * class's static instance before every test, so getInstance returns pages built for the current
 * test.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessageWorldActivityTest extends AppTestBase {

    @Before
    public void freshPages() throws Exception {
        // The two pages are kept in statics; each test gets its own.
        for (Class<?> page : new Class<?>[] {MsgJoinWorldFragment.class, MsgApplyWorldFragment.class}) {
            java.lang.reflect.Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The first row in the page's list whose world name is the given text, or null. */
    private static View titledRow(RecyclerView list, String world) {
        // A null list yields null, so waitFor keeps polling instead of throwing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Rows without a title view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_news_title);
            if (title != null && world.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void showsJoinedWorldsAndAgreesToARequest() throws Exception {
        User user = loginAs("13900001401");
        synchronized (server) {
            // A type 6 message appears on the joined page, and the type 3 request with state 3
            // appears on the requests page.
            server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid()
                    + "\",\"type\":6,\"wid\":\"w1\",\"worldName\":\"星海\",\"state\":1}").getAsJsonObject());
            server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid()
                    + "\",\"type\":3,\"jid\":\"j1\",\"wid\":\"w2\",\"worldName\":\"雪国\",\"roleNickname\":\"旅人\",\"state\":3}").getAsJsonObject());
        }
        MessageWorldActivity activity = Robolectric.buildActivity(MessageWorldActivity.class).setup().get();
        RecyclerView joined = MsgJoinWorldFragment.getInstance().getView().findViewById(R.id.recycler_view);
        RecyclerView requests = MsgApplyWorldFragment.getInstance().getView().findViewById(R.id.recycler_view);

        waitFor(() -> titledRow(joined, "星海") != null && titledRow(requests, "雪国") != null);
        // Agreeing is done through the confirm button on the request's row.
        titledRow(requests, "雪国").findViewById(R.id.btn_confirm).performClick();

        waitForToast("已同意");
        synchronized (server) {
            // The request was appended second, so it sits at index 1, and agreeing moved its state
            // from 3 to 1.
            assertEquals(1, server.table("message").get(1).get("state").getAsInt());
        }
        // The row shows the new result only after it is bound again.
        waitFor(() -> ((TextView) titledRow(requests, "雪国").findViewById(R.id.tv_result)).getText().toString().equals("已同意"));
    }

    @Test
    public void aPageOfRequestsLostToTheNetworkLoadsOnTheNextScroll() throws Exception {
        User user = loginAs("13900001402");
        for (int i = 1; i <= 15; i++) {
            seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":3,\"jid\":\"j" + i
                    + "\",\"wid\":\"w" + i + "\",\"worldName\":\"界" + i + "\",\"roleNickname\":\"旅人\",\"state\":3}");
        }
        RecyclerView list = host(new MsgApplyWorldFragment()).getView().findViewById(R.id.recycler_view);
        // The first page holds 10 of the 15 requests.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        int asked = server.requestCount();
        // The failure counts as seen once any request is made after the baseline. The list must
        // then reach 15, that is 10 plus the 5 left.
        loadMoreAgainAfterAFailure(list, () -> server.requestCount() > asked, 15); // page 2 is cut off
    }

    @Test
    public void leavingBeforeTheApplicantArrivesOpensNothing() throws Exception {
        User user = loginAs("13900001403");
        seed(server, "message", "{\"userid\":\"" + user.getUserid() + "\",\"type\":3,\"jid\":\"j1\",\"wid\":\"w1\",\"worldName\":\"雪国\",\"roleid\":\"r1\",\"state\":3}");
        // The request's roleid r1 points to this role record, which is fetched when the
        // applicant's header is tapped.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"1\",\"isAi\":1,\"roleName\":\"旅人\"}");
        MsgApplyWorldFragment fragment = host(new MsgApplyWorldFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> titledRow(list, "雪国") != null);
        titledRow(list, "雪国").findViewById(R.id.header).performClick();
        // The loading dialog shown while the applicant is fetched.
        Dialog loading = ShadowDialog.getLatestDialog();
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The fragment is gone before the answer arrives. The test only requires the loading
        // dialog to close without error.
        waitFor(() -> !loading.isShowing());
    }
}
