/*
 * Checks the world detail screen: it shows the world's name and introduction, blocks writing for a
 * visitor who has not joined, offers writing choices to a member, and sends a recommend request
 * for an auditor. Each test seeds the same world, builds the screen from an intent that carries
 * WORLD, and resets the shared detail pages first. A signed-out visitor who taps recommend is sent
 * to log in.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WorldDetailActivityTest extends AppTestBase {

    /**
     * The world passed to the screen in the intent; the same JSON is seeded on the server so any
     * reload finds it.
     */
    static final String WORLD = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"nickname\":\"阿青\",\"joinFlag\":1,\"userid\":\"1\"}";

    @org.junit.Before
    public void freshPages() throws Exception {
        // Resets the four detail pages before each test, so every screen starts without page
        // instances built by an earlier test.
        Worlds.freshPages(WorldDetailRoleFragment.class, WorldDetailJuBenFragment.class,
                WorldActionFragment.class, WorldDetailDataFragment.class);
    }

    @Test
    public void showsTheWorldAndAVisitorMustJoinBeforeWriting() throws Exception {
        loginAs("13900000104");
        seed(server, "worldInfo", WORLD);
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WORLD)).setup().get();
        assertEquals("青丘异世界", ((TextView) activity.findViewById(R.id.tv_works_name)).getText().toString());
        assertEquals("狐族的山", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());

        // Tapping write before joining shows the toast and opens nothing, so the join button is
        // the only way on.
        click(activity, R.id.ll_edit);
        waitForToast("请先选择角色加入本世界");
        click(activity, R.id.join);
        assertEquals(WorldJoinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberGetsTheWritingChoices() throws Exception {
        User me = loginAs("13900000105");
        seed(server, "worldInfo", WORLD);
        // A role of this user in w1 is what makes the screen treat the user as a member.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\"}");
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WORLD)).setup().get();
        // Membership is found by a request after setup, so the test waits for getIsJoin to report
        // 1 before it taps write.
        waitFor(() -> activity.getIsJoin() == 1);

        click(activity, R.id.ll_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choices appear in a dialog, so the text is looked for in that dialog's window and
        // not in the activity.
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "发布动态"));
    }

    @Test
    public void anAuditorAsksForTheWorldToBeRecommended() throws Exception {
        loginAs("13900000106");
        // The isAudit flag in preferences is what makes the recommend action act for this user.
        WenziPrefs.putWenziInt("isAudit", 1);
        seed(server, "worldInfo", WORLD);
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WORLD)).setup().get();

        click(activity, R.id.ll_recommend);
        waitForToast("已提交推荐申请");
        // Reads the table while holding the server's monitor, so the read does not interleave with
        // other code that synchronizes on the same object.
        synchronized (server) {
            assertEquals("w1", server.table("worldRecommend").get(0).get("wid").getAsString());
        }
    }

    @Test
    public void aSignedOutVisitorIsSentToLogInToRecommend() throws Exception {
        // No loginAs call here, so the recommend tap meets a signed-out user even though isAudit
        // is set.
        WenziPrefs.putWenziInt("isAudit", 1);
        seed(server, "worldInfo", WORLD);
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WORLD)).setup().get();

        click(activity, R.id.ll_recommend);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
