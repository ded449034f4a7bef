/*
 * Exercises the role page: starting a letter with one of the caller's own roles, refusing letters
 * to a public role, and reporting a role. open seeds the viewed role into the server table and
 * starts the page with its id, its owner and showOwner set. Tests that need two users log in
 * twice: the second login becomes the caller, and the first only supplies the owner id. Results
 * are read from dialogs, from the started intent and from what the server stored.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.letter.LetterDetailActivity;
import com.quavolor.xjubenapp.model.LetterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RolePageActivityTest extends AppTestBase {

    /**
     * Every seeded role has the same name and sign, which the tests wait on to know the page has
     * loaded; isAi decides whether the role is private or public.
     */
    private RolePageActivity open(String rid, String owner, int isAi) {
        synchronized (server) {
            server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"" + rid + "\",\"userid\":\"" + owner
                    + "\",\"roleName\":\"剑客\",\"roleSign\":\"一剑霜寒\",\"isAi\":" + isAi + "}").getAsJsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePageActivity.class)
                .putExtra("roleidTo", rid).putExtra("useridTo", owner).putExtra("showOwner", true);
        return Robolectric.buildActivity(RolePageActivity.class, intent).setup().get();
    }

    @Test
    public void aLetterToTheRoleIsStartedWithOneOfTheCallersRoles() throws Exception {
        String owner = loginAs("13800000071").getUserid();
        String me = loginAs("13800000072").getUserid();
        synchronized (server) {
            // The caller owns exactly one role, so the selection dialog must list exactly one row.
            server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"mine\",\"userid\":\"" + me + "\",\"roleName\":\"书童\",\"isAi\":0}").getAsJsonObject());
        }
        RolePageActivity activity = open("r1", owner, 0);
        waitFor(() -> "一剑霜寒".equals(((TextView) activity.findViewById(R.id.tv_intro)).getText().toString()));
        assertEquals("剑客", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        click(activity, R.id.ll_letter);
        // The dialog fills its list asynchronously, so the test waits for both the dialog type and
        // the single row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoleSelectDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildCount() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        dialog.findViewById(R.id.ll_confirm).performClick();
        waitFor(activity::isFinishing);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), started.getComponent().getClassName());
        LetterInfo letter = (LetterInfo) started.getSerializableExtra("letterInfo");
        // The letter names the viewed role as recipient, and the server must hold one letter under
        // the caller's role id.
        assertEquals("剑客", letter.getRolenameTo());
        assertEquals(1, server.table("letterInfo").size());
        assertEquals("mine", server.table("letterInfo").get(0).get("rid").getAsString());
    }

    @Test
    public void aPublicRoleCannotBeWrittenTo() throws Exception {
        String owner = loginAs("13800000073").getUserid();
        // RoleType.Common's code marks the seeded role as public.
        RolePageActivity activity = open("r2", owner, RoleType.Common.getCode());
        waitFor(() -> "剑客".equals(((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString()));
        waitFor(() -> server.requestCount() >= 5); // sign-up, sign-in, the page and the letter price
        Thread.sleep(500); // and the role's pictures
        // With every loading request done, the equality below counts only what the tap causes.
        int before = server.requestCount();
        click(activity, R.id.ll_letter);
        waitForToast("公共角色暂不支持发起聊天");
        assertEquals(before, server.requestCount());
    }

    @Test
    public void reportingTheRoleReportsItsOwner() throws Exception {
        String owner = loginAs("13800000074").getUserid();
        String me = loginAs("13800000075").getUserid();
        RolePageActivity activity = open("r3", owner, 0);
        waitFor(() -> "剑客".equals(((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString()));

        click(activity, R.id.img_func);
        // The first menu item is report, and the AlertDialog it opens is confirmed with its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("举报成功");
        assertEquals(me, server.records("userReport").get(0).get("userid").getAsString());
        assertEquals(owner, server.records("userReport").get(0).get("useridTo").getAsString());
        // The report is filed by the caller against the owner and names the viewed role.
        assertEquals("r3", server.records("userReport").get(0).get("roleidTo").getAsString());
    }
}
