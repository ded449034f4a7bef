/*
 * Checks the public-role picker against a seeded server. Only roles seeded with isAi 3 are listed.
 * Tapping a row opens a detail dialog with the role's intro and author, and tapping a row's select
 * button posts the role on the default EventBus and closes the screen. The second test checks that
 * a blank search is refused before any request goes out, and that a typed keyword narrows the
 * list. Each test logs in and seeds rows before building the activity, so the first load already
 * sees the data.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RolePublicSelectActivityTest extends AppTestBase {

    /**
     * Format template for one role row. The placeholders take rid, roleName, roleIntro and isAi in
     * that order, and isAi must be passed as an int because it fills %d unquoted.
     */
    private static final String ROLE = "{\"rid\":\"%s\",\"userid\":\"20001\",\"nickname\":\"作者甲\",\"roleName\":\"%s\","
            + "\"roleIntro\":\"%s\",\"isAi\":%d,\"createTime\":\"2026-12-01T10:00:00Z\"}";

    @Test
    public void showsAPublicRoleAndHandsThePickedOneBack() throws Exception {
        loginAs("13900001241");
        seed(server, "worldRoleInfo", String.format(ROLE, "r1", "白狐", "青丘的狐仙", 3));
        seed(server, "worldRoleInfo", String.format(ROLE, "r2", "黑猫", "夜里的信使", 3));
        // Same author, but isAi 0, so this row must stay out of the public list while the two rows
        // with 3 appear.
        seed(server, "worldRoleInfo", String.format(ROLE, "r3", "私有角色", "不公开", 0));
        RolePublicSelectActivity activity = Robolectric.buildActivity(RolePublicSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the test polls until both public names are on screen before
        // checking that the private one is absent; checking absence earlier would pass without
        // proving anything.
        waitFor(() -> shows(list, "白狐") && shows(list, "黑猫"));
        assertFalse(shows(list, "私有角色"));

        // Tapping the row body, not its select button, opens the detail dialog instead of picking
        // the role.
        row(list, "白狐").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("青丘的狐仙", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
        assertEquals("作者甲", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        // Closing the dialog leaves the list in front again for the select tap below.
        dialog.findViewById(R.id.rl_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the fast-tap guard

        Picks picks = new Picks();
        // The subscriber is registered only around the tap, so the assertions right after
        // unregister rely on the post being delivered during the click itself.
        EventBus.getDefault().register(picks);
        row(list, "黑猫").findViewById(R.id.ll_select).performClick();
        EventBus.getDefault().unregister(picks);
        // Code 35 tags this pick, and the payload is the WorldRoleInfo of the tapped row, here r2.
        assertEquals(35, picks.last.getCode());
        assertEquals("r2", ((WorldRoleInfo) picks.last.getData()).getRid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchNarrowsTheListAndABlankOneIsRefused() throws Exception {
        loginAs("13900001242");
        seed(server, "worldRoleInfo", String.format(ROLE, "r1", "白狐", "青丘的狐仙", 3));
        seed(server, "worldRoleInfo", String.format(ROLE, "r2", "黑猫", "夜里的信使", 3));
        RolePublicSelectActivity activity = Robolectric.buildActivity(RolePublicSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "白狐") && shows(list, "黑猫"));
        // Baseline taken after the initial load, so only requests caused by the blank search could
        // raise the count.
        int before = server.requestCount();
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        // An unchanged count proves the refusal happens locally, before any request.
        assertEquals(before, server.requestCount());

        // "猫" matches only the second role's name, so after this search the first must disappear.
        type(activity, R.id.content, "猫");
        click(activity, R.id.search);
        waitFor(() -> shows(list, "黑猫") && !shows(list, "白狐"));
    }
}
