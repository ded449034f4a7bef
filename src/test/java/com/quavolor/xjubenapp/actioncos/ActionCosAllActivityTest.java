/*
 * Checks the screen that lists the user's own calls. The "我的" tab must show only calls whose
 * userid is the logged-in user. The refresh button asks for confirmation before sending anything.
 * A logged-out user only gets a toast. Before each test the tab's static instance is reset, and
 * two active calls are seeded: a1 owned by the user and a2 owned by user 20002.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActionCosAllActivityTest extends AppTestBase {
    /**
     * The logged-in user's id, reused when seeding a1 as the user's own call.
     */
    private String me;

    @Before
    public void seedCalls() throws Exception {
        // The "我的" tab is one shared instance; each test starts with a fresh one, as a fresh app would.
        java.lang.reflect.Field instance = ActionCosTalkMyFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target object; clearing it makes getInstance build a
        // new fragment instead of reusing one with an earlier test's list.
        instance.set(null, null);
        me = loginAs("13900000321").getUserid();
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"" + me + "\",\"state\":1,\"content\":\"雨夜客栈\",\"role1Nickname\":\"掌柜\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"userid\":\"20002\",\"state\":1,\"content\":\"书院夜读\",\"role1Nickname\":\"书生\"}");
    }

    @Test
    public void listsOnlyTheUsersOwnCalls() {
        ActionCosAllActivity activity = Robolectric.buildActivity(ActionCosAllActivity.class).setup().get();
        ActionCosTalkMyFragment mine = ActionCosTalkMyFragment.getInstance();
        // recyclerView stays null until the fragment's view exists, so the null check keeps the
        // first polls from throwing.
        waitFor(() -> mine.recyclerView != null && shows(mine.recyclerView, "雨夜客栈"));
        assertFalse(shows(mine.recyclerView, "书院夜读"));
        assertEquals("我的", activity.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void refreshesAllOwnCallsToTheTopAfterConfirming() {
        ActionCosAllActivity activity = Robolectric.buildActivity(ActionCosAllActivity.class).setup().get();
        click(activity, R.id.ll_refresh);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button sends the refresh, and success is read from the
        // toast before the stored table is inspected.
        waitForToast("刷新成功");
        // Reads of the fake server's tables hold its monitor, as every test here does, so a
        // request handled at the same time cannot change the list mid-read.
        synchronized (server) {
            // After the refresh, the user's own call a1 is expected at index 0 of the stored
            // table.
            assertEquals("a1", server.table("cityCosInfo").get(0).get("aid").getAsString());
        }
    }

    @Test
    public void loggedOutUsersAreAskedToLogInFirst() {
        UserPrefs.clearUser();
        ActionCosAllActivity activity = Robolectric.buildActivity(ActionCosAllActivity.class).setup().get();
        // The count is taken after setup, so only requests caused by the click would raise it.
        int before = server.requestCount();
        click(activity, R.id.ll_refresh);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No dialog and an unchanged request count show that the login check runs before both the
        // confirmation and any network call.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.requestCount());
    }
}
