/*
 * Tests the script feed fragment, hosted in a plain activity. The tests cover the ordering of the
 * latest tab, the world selector behind the add action, leaving while that selector loads, and the
 * profile check that runs before adding. The script helper builds a worldNewsRoleInfo record whose
 * world, role and author fields are fixed and whose id, title and timestamps come from its
 * arguments.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JuBenFragmentTest extends AppTestBase {

    /**
     * The values are spliced into the JSON as they are, so a title must not contain quotes or
     * backslashes.
     */
    public static String script(String nid, String title, String updated) {
        return "{\"nid\":\"" + nid + "\",\"wid\":\"w1\",\"worldName\":\"长安\",\"title\":\"" + title
                + "\",\"jubenIntro\":\"简介\",\"isOpen\":1,\"commentNumber\":0,\"roleId\":\"r1\",\"roleNickname\":\"李白\","
                + "\"userid\":\"1\",\"updateTime\":\"" + updated + "\",\"createTime\":\"" + updated + "\"}";
    }

    @Test
    public void theLatestTabListsScriptsMostRecentlyUpdatedFirst() throws Exception {
        loginAs("13900000301");
        // seed inserts at index 0, so the table holds n2 before n1. Seeing n1 first therefore
        // shows that the rows are sorted by updateTime (12-02 before 12-01), not by table order.
        seed(server, "worldNewsRoleInfo", script("n1", "长安夜宴", "2026-12-02T10:00:00Z"));
        seed(server, "worldNewsRoleInfo", script("n2", "江湖旧梦", "2026-12-01T10:00:00Z"));
        JuBenFragment fragment = host(new JuBenFragment());
        // Page 1 of the pager holds the JuBenWaterFragment that this test inspects.
        fragment.viewPagerNews.setCurrentItem(1);
        JuBenWaterFragment water = (JuBenWaterFragment) fragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JuBenWaterFragment).findFirst().get();
        // Both rows are laid out only after the server's answer is posted to the main looper.
        waitFor(() -> water.recyclerView.getChildCount() == 2);
        assertTrue(shows(water.recyclerView.getChildAt(0), "长安夜宴"));
        assertTrue(shows(water.recyclerView.getChildAt(1), "江湖旧梦"));
    }

    @Test
    public void theAddActionOffersTheUsersWorldsAndOpensTheScriptForm() throws Exception {
        String me = loginAs("13900000302").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me + "\",\"worldName\":\"长安\"}");
        // This world belongs to user "1", so the selector must leave it out; one row remains.
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"userid\":\"1\",\"worldName\":\"别人的世界\"}");
        JuBenFragment fragment = host(new JuBenFragment());
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "长安异世界"));
        RecyclerView worlds = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(1, worlds.getChildCount());
        worlds.getChildAt(0).performClick();
        // Tapping the world starts RoleNewsAddActivity, with the picked WorldInfo as its extra.
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RoleNewsAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w1", ((WorldInfo) next.getSerializableExtra("worldInfo")).getWid());
    }

    @Test
    public void leavingBeforeTheWorldsArriveShowsNoSelector() throws Exception {
        String me = loginAs("13900000304").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me + "\",\"worldName\":\"长安\"}");
        JuBenFragment fragment = host(new JuBenFragment());
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        // Right after the tap, the newest dialog is the loading one, because the worlds are still
        // being fetched.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The fragment is removed before the server's answer is handled.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !loading.isShowing());
        // The loading dialog is still the latest, so no selector was shown after it closed.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aUserWithoutANicknameIsAskedToCompleteTheProfileFirst() throws Exception {
        User me = loginAs("13900000303");
        me.setNickname("");
        UserPrefs.saveUser(me);
        JuBenFragment fragment = host(new JuBenFragment());
        // The test waits for the startup requests first, so that none of them lands after the
        // baseline count below.
        waitFor(() -> server.requestCount() >= 5); // sign-up, sign-in and both tabs' first load
        int before = server.requestCount();
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        assertEquals("请先完善个人资料", ShadowToast.getTextOfLatestToast());
        // The nickname check stops the tap before any request is sent.
        assertEquals(before, server.requestCount());
    }
}
