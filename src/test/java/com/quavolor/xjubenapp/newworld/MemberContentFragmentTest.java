/*
 * Tests the 对白 tab, a MemberContentFragment inside WorldMemDetailActivity. open signs in and seeds
 * two lines in news n1, one written by the user as role r1 and one by user 1. It then opens the
 * member page with the world, the role and the user's own line as extras, and returns the tab's
 * view. The tests edit the line, refuse a blank one and delete it. They also check that a world
 * owner opened without a line sees neither the delete nor the show control. Server tables are read
 * while holding the server's monitor.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MemberContentFragmentTest extends AppTestBase {

    /**
     * Kept in a field so a test can check that the page finishes after a save.
     */
    private WorldMemDetailActivity activity;

    /** The 对白 tab of a member page showing a line written by the signed-in user. */
    private View open() throws Exception {
        User me = loginAs("13900000118");
        String line = "{\"mid\":\"m1\",\"nid\":\"n1\",\"rid\":\"r1\",\"roleNickname\":\"阿九\",\"content\":\"初见\",\"userid\":\"" + me.getUserid() + "\"}";
        seed(server, "worldNewsMsgInfo", line);
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m2\",\"nid\":\"n1\",\"content\":\"再会\",\"userid\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldMemDetailActivity.class)
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"userid\":\"1\"}", WorldInfo.class))
                .putExtra("worldRoleInfo", new Gson().fromJson("{\"rid\":\"r1\",\"roleName\":\"阿九\",\"isAi\":0}", WorldRoleInfo.class))
                .putExtra("msgInfo", new Gson().fromJson(line, WorldNewsMsgInfo.class));
        activity = Robolectric.buildActivity(WorldMemDetailActivity.class, intent).setup().get();
        // The tab is found by type among the fragments the activity added during setup; if none is
        // a MemberContentFragment, the test fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberContentFragment) return f.getView();
        }
        throw new AssertionError("no 对白 tab");
    }

    @Test
    public void theAuthorEditsTheLine() throws Exception {
        View tab = open();
        EditText text = tab.findViewById(R.id.tv_intro);
        assertEquals("初见", text.getText().toString());
        text.setText("初见，在青丘");
        tab.findViewById(R.id.ll_edit).performClick();
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        synchronized (server) {
            // The edited text must be the one stored for the line.
            assertEquals("初见，在青丘", server.table("worldNewsMsgInfo").get(1).get("content").getAsString());
        }
    }

    @Test
    public void anEmptyLineIsRefusedAndTheAuthorMayDeleteIt() throws Exception {
        View tab = open();
        ((EditText) tab.findViewById(R.id.tv_intro)).setText(" ");
        // A single space counts as empty, so the edit is refused and the stored text stays '初见'.
        tab.findViewById(R.id.ll_edit).performClick();
        waitForToast("请先输入内容");
        synchronized (server) {
            assertEquals("初见", server.table("worldNewsMsgInfo").get(1).get("content").getAsString());
        }

        // The refused edit does not block deletion, and one row is left afterwards.
        tab.findViewById(R.id.ll_del).performClick();
        waitForToast("删除成功");
        synchronized (server) {
            assertEquals(1, server.table("worldNewsMsgInfo").size());
        }
    }

    @Test
    public void theWorldOwnerGetsNoDeleteWithoutALine() throws Exception {
        // This user owns world w1, and no msgInfo extra is passed, so the tab has no line to act
        // on.
        User me = loginAs("13900000119");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldMemDetailActivity.class)
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\"}", WorldInfo.class))
                .putExtra("worldRoleInfo", new Gson().fromJson("{\"rid\":\"r1\",\"roleName\":\"阿九\",\"isAi\":0}", WorldRoleInfo.class));
        activity = Robolectric.buildActivity(WorldMemDetailActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberContentFragment) {
                // Both controls stay hidden when there is no line, even for the world's owner.
                assertEquals(View.GONE, f.getView().findViewById(R.id.ll_del).getVisibility());
                assertEquals(View.GONE, f.getView().findViewById(R.id.ll_show).getVisibility());
                return;
            }
        }
        throw new AssertionError("no 对白 tab");
    }
}
