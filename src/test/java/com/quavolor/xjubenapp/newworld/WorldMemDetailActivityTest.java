/*
 * Robolectric tests of the screen for one role of a world. Its intent carries a WorldInfo together
 * with a WorldRoleInfo, a WorldNewsMsgInfo or both, each built from JSON with Gson. Who owns the
 * world and who wrote the message decide what the screen offers. The name-card row shows for the
 * message's author and is hidden for others, the menu's first item reports a user, and tab 2 lists
 * role values and adds new ones. Results are checked through toasts and the server's stored rows,
 * read inside blocks synchronized on server.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WorldMemDetailActivityTest extends AppTestBase {

    /**
     * The logged-in user, set by open or by the test itself, so expectations can use its user id.
     */
    private User me;

    /**
     * A null owner or author stands for the logged-in user: open(null, null) makes it both world
     * owner and message author, while open("1", "2") makes it neither.
     */
    private WorldMemDetailActivity open(String owner, String author) throws Exception {
        me = loginAs("13900000117");
        String worldOwner = owner == null ? me.getUserid() : owner;
        String msgAuthor = author == null ? me.getUserid() : author;
        // The message m1 is on role r1, the same role the WorldRoleInfo carries, in world w1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldMemDetailActivity.class)
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"" + worldOwner + "\"}", WorldInfo.class))
                .putExtra("worldRoleInfo", new Gson().fromJson("{\"rid\":\"r1\",\"roleName\":\"阿九\",\"roleIntro\":\"九尾狐\",\"isAi\":0,\"wid\":\"w1\"}", WorldRoleInfo.class))
                .putExtra("msgInfo", new Gson().fromJson("{\"mid\":\"m1\",\"nid\":\"n1\",\"rid\":\"r1\",\"roleNickname\":\"阿九\",\"content\":\"初见\",\"userid\":\"" + msgAuthor + "\"}", WorldNewsMsgInfo.class));
        return Robolectric.buildActivity(WorldMemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRoleAndItsAuthorSetsANameCard() throws Exception {
        WorldMemDetailActivity activity = open("1", null);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> shows(pager, "九尾狐"));
        // The message's author is the logged-in user here, and for that author ll_remark must be
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_remark).getVisibility());

        click(activity, R.id.ll_remark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("狐狸阿九");
        // Confirming the dialog with the new name saves a roleRemarkInfo row, checked below once
        // the toast has shown.
        dialog.findViewById(R.id.ll_confirm).performClick();
        waitForToast("修改成功");
        synchronized (server) {
            JsonObject card = server.table("roleRemarkInfo").get(0);
            assertEquals("狐狸阿九", card.get("remark").getAsString());
            assertEquals("r1", card.get("roleid").getAsString());
        }
    }

    @Test
    public void fromAMessageWithoutARoleTheAuthorSetsANameCard() throws Exception {
        me = loginAs("13900000118");
        // Only world and message extras: the card must take its role id, r2, from the message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldMemDetailActivity.class)
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"1\"}", WorldInfo.class))
                .putExtra("msgInfo", new Gson().fromJson("{\"mid\":\"m1\",\"nid\":\"n1\",\"rid\":\"r2\",\"roleNickname\":\"阿九\",\"userid\":\"" + me.getUserid() + "\"}", WorldNewsMsgInfo.class));
        WorldMemDetailActivity activity = Robolectric.buildActivity(WorldMemDetailActivity.class, intent).setup().get();
        click(activity, R.id.ll_remark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("狐狸阿九");
        dialog.findViewById(R.id.ll_confirm).performClick();
        waitForToast("修改成功");
        assertEquals("r2", server.records("roleRemarkInfo").get(0).get("roleid").getAsString());
    }

    @Test
    public void reportsTheMessagesAuthor() throws Exception {
        WorldMemDetailActivity activity = open("1", "2");
        // The message was written by user 2, not the logged-in user, so the name-card row must be
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_remark).getVisibility());
        click(activity, R.id.img_func);
        // The menu's first item opens a confirm dialog, and its positive button sends the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("举报成功");
        synchronized (server) {
            // The report must name the message's author, user 2.
            assertEquals("2", server.table("userReport").get(0).get("useridTo").getAsString());
        }
    }

    @Test
    public void theDataTabListsTheRolesValuesOfTheWorld() throws Exception {
        WorldMemDetailActivity activity = open(null, null);
        // Values are seeded after the screen opened but before tab 2 is shown; v1 and v2 belong to
        // role r1 and v3 to role r2.
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v1\",\"title\":\"体力\",\"vType\":1,\"rValue\":80,\"autoValue\":0,\"wid\":\"w1\",\"roleid\":\"r1\"}");
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v2\",\"title\":\"魔力\",\"vType\":1,\"rValue\":30,\"autoValue\":0,\"wid\":\"w1\",\"roleid\":\"r1\"}");
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v3\",\"title\":\"别人的\",\"vType\":1,\"rValue\":1,\"wid\":\"w1\",\"roleid\":\"r2\"}");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // Titles show wrapped in 【 】, and the r2 value must not be among them.
        waitFor(() -> shows(pager, "【体力】") && shows(pager, "【魔力】"));
        assertEquals(false, shows(pager, "【别人的】"));
        // With the logged-in user as world owner, the add button must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void fromTheMemberListReportsTheMemberAndSavesAValue() throws Exception {
        me = loginAs("13900000117");
        // No message is passed: the report must go to the role's own user, 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldMemDetailActivity.class) // as WorldMemberActivity builds it
                .putExtra("worldRoleInfo", new Gson().fromJson("{\"rid\":\"r1\",\"roleName\":\"阿九\",\"isAi\":0,\"userid\":\"2\",\"wid\":\"w1\"}", WorldRoleInfo.class))
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"" + me.getUserid() + "\"}", WorldInfo.class));
        WorldMemDetailActivity activity = Robolectric.buildActivity(WorldMemDetailActivity.class, intent).setup().get();
        click(activity, R.id.img_func);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("举报成功");

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> activity.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
        click(activity, R.id.ll_add);
        // The intent that ll_add started builds RoleValueItemActivity, where a name and a number
        // are typed and saved.
        RoleValueItemActivity value = Robolectric.buildActivity(RoleValueItemActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        type(value, R.id.name, "体力");
        type(value, R.id.num, "80");
        click(value, R.id.btn_confirm);
        waitForToast("保存成功");
        synchronized (server) {
            assertEquals("2", server.table("userReport").get(0).get("useridTo").getAsString());
            // The saved value must belong to role r1 from the intent.
            assertEquals("r1", server.table("worldRoleValueInfo").get(0).get("roleid").getAsString());
        }
    }
}
