/*
 * Drives RoleAiActivity, which lists the aiTalkInfo commands of the role passed in as
 * worldRoleInfo. Three commands are seeded, two for r1 and one for r9, and setup waits until both
 * r1 rows are shown. One test checks that the r9 row is hidden and deletes a command through the
 * row's ll_func dialog, then confirms the server row is gone. The other checks that tapping a row
 * and tapping ll_right both start RoleAiDetailActivity, once with a command and once without.
 */
package com.quavolor.xjubenapp.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.AITalkInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RoleAiActivityTest extends AppTestBase {
    private RoleAiActivity activity;

    @Before
    public void openForRole() throws Exception {
        String me = loginAs("13900001201").getUserid();
        seed(server, "aiTalkInfo", "{\"tid\":\"t2\",\"userid\":\"" + me + "\",\"roleid\":\"r1\",\"question\":\"你是谁\",\"answer\":\"我是小狐\"}");
        seed(server, "aiTalkInfo", "{\"tid\":\"t1\",\"userid\":\"" + me + "\",\"roleid\":\"r1\",\"question\":\"吃饭了吗\",\"answer\":\"吃了\"}");
        // This command has the same user but another roleid, so the list must filter by role, not
        // only by user.
        seed(server, "aiTalkInfo", "{\"tid\":\"t3\",\"userid\":\"" + me + "\",\"roleid\":\"r9\",\"question\":\"别的角色\",\"answer\":\"-\"}");
        WorldRoleInfo role = new WorldRoleInfo();
        role.setRid("r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleAiActivity.class).putExtra("worldRoleInfo", role);
        activity = Robolectric.buildActivity(RoleAiActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "你是谁") && shows(activity.recyclerView, "吃饭了吗"));
    }

    @Test
    public void listsOnlyThisRolesCommandsAndDeletesOne() {
        assertFalse(shows(activity.recyclerView, "别的角色"));
        // The delete choice sits behind the row's ll_func view, which opens a dialog whose first
        // item deletes the command.
        row(activity.recyclerView, "吃饭了吗").findViewById(R.id.ll_func).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        // Removal from the list happens after the server call, so the test waits for the row to
        // disappear.
        waitFor(() -> !shows(activity.recyclerView, "吃饭了吗"));
        synchronized (server) {
            assertEquals(null, server.find("aiTalkInfo", "tid", "t1"));
            // Two rows remain, t2 and the r9 row, which shows that only the chosen command was
            // removed.
            assertEquals(2, server.table("aiTalkInfo").size());
        }
    }

    @Test
    public void opensTheEditorForACommandAndForANewOne() {
        row(activity.recyclerView, "你是谁").performClick();
        // Tapping a row passes that command itself as talkInfo.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoleAiDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("t2", ((AITalkInfo) edit.getSerializableExtra("talkInfo")).getTid());
        click(activity, R.id.ll_right);
        Intent add = shadowOf(activity).getNextStartedActivity();
        // The add button passes the same role but no talkInfo.
        assertEquals(null, add.getSerializableExtra("talkInfo"));
        assertEquals("r1", ((WorldRoleInfo) add.getSerializableExtra("worldRoleInfo")).getRid());
    }
}
