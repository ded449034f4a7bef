/*
 * Tests the my-roles screen. It lists only the signed-in user's roles and filters them by a search
 * term. It opens an isAi 10 role in NpcCreateActivity, and it picks the editor for the create
 * button from the user's permission. Without permission, create starts RoleCreateActivity with
 * isAI 0. A user with an unexpired vipInfo record gets a dialog whose first item starts
 * NpcCreateActivity with isAI 10, and a blank search shows a toast and sends no request.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyRoleActivityTest extends AppTestBase {

    @Test
    public void listsMyRolesAndOpensAnNpcRoleInItsEditor() throws Exception {
        String me = loginAs("13900001201").getUserid();
        // An isAi of 0 marks a personal role and 10 an NPC role, which is shown by the editor each
        // one opens.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"" + me + "\",\"roleName\":\"阿青\",\"isAi\":0}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"" + me + "\",\"roleName\":\"店小二\",\"isAi\":10}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"20001\",\"roleName\":\"别人的角色\",\"isAi\":0}");
        MyRoleActivity activity = Robolectric.buildActivity(MyRoleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青") && shows(list, "店小二"));
        assertFalse(shows(list, "别人的角色"));
        // The term matches only the second role's name, so the first role must drop out of the
        // list.
        type(activity, R.id.content, "小二");
        click(activity, R.id.search);
        waitFor(() -> shows(list, "店小二") && !shows(list, "阿青"));

        row(list, "店小二").findViewById(R.id.ll_card).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NpcCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", ((WorldRoleInfo) next.getSerializableExtra("worldRoleInfo")).getRid());
    }

    @Test
    public void withoutNpcPermissionCreateOpensThePersonalRoleEditor() throws Exception {
        loginAs("13900001202");
        MyRoleActivity activity = Robolectric.buildActivity(MyRoleActivity.class).setup().get();
        // Waiting for the startup requests means the create button is judged with the permission
        // reply already in.
        waitFor(() -> server.requestCount() >= 5); // sign-up, sign-in, permission and list
        click(activity, R.id.ll_right);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoleCreateActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, next.getIntExtra("isAI", -1));
    }

    @Test
    public void aVipChoosesToCreateAnNpcRole() throws Exception {
        String me = loginAs("13900001203").getUserid();
        // An expiry far in the future keeps the VIP record active whatever the test clock reads.
        seed(server, "vipInfo", "{\"userid\":\"" + me + "\",\"expireTime\":\"2099-01-01T00:00:00Z\"}");
        MyRoleActivity activity = Robolectric.buildActivity(MyRoleActivity.class).setup().get();
        // The permission arrives after the screen opens; until then the button opens the personal editor.
        waitFor(() -> {
            // Early taps start the personal editor, so each poll taps again until one tap shows
            // the dialog.
            click(activity, R.id.ll_right);
            return ShadowDialog.getLatestDialog() != null;
        });
        // Drops the editor starts left by early taps, so the next read sees only the dialog's
        // choice.
        shadowOf(activity).clearNextStartedActivities();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_item1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NpcCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("isAI", -1));
    }

    @Test
    public void aBlankSearchIsRefusedWithoutARequest() throws Exception {
        loginAs("13900001204");
        MyRoleActivity activity = Robolectric.buildActivity(MyRoleActivity.class).setup().get();
        waitFor(() -> server.requestCount() >= 5);
        int before = server.requestCount();
        // Spaces alone count as a blank search.
        type(activity, R.id.content, "  ");
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        assertEquals(before, server.requestCount());
    }
}
