/*
 * Checks the join screen: it lists the user's roles, joins the free world with the chosen role,
 * refuses when no role is chosen or the chosen role has no photo, and shows the roles again after
 * the screen comes back. open() signs in, seeds the free world and two roles, and lets the caller
 * pick the first role's photo so one test can leave it empty. Each test waits for the roles to
 * load before it acts.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WorldJoinActivityTest extends AppTestBase {

    /**
     * joinFlag 1 marks this world as free to join, so the join goes straight through without
     * another step.
     */
    static final String FREE_WORLD = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"joinFlag\":1,\"userid\":\"1\"}";

    /**
     * The photo value belongs only to the first role; the second role always has a photo.
     */
    private WorldJoinActivity open(String photo) throws Exception {
        User me = loginAs("13900000107");
        seed(server, "worldInfo", FREE_WORLD);
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"rolePhoto\":\"" + photo + "\",\"isAi\":0,\"userid\":\"" + me.getUserid() + "\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"roleName\":\"小白\",\"rolePhoto\":\"p.png\",\"isAi\":0,\"userid\":\"" + me.getUserid() + "\"}");
        return Robolectric.buildActivity(WorldJoinActivity.class, worldIntent(WorldJoinActivity.class, FREE_WORLD)).setup().get();
    }

    @Test
    public void joinsAFreeWorldWithTheChosenRole() throws Exception {
        WorldJoinActivity activity = open("a.png");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿九") && shows(list, "小白"));
        row(list, "阿九").performClick();
        // ll_right confirms the join with the role selected in the list.
        click(activity, R.id.ll_right);
        waitForToast("加入成功");
        // The screen finishes once the join succeeds, so it is checked right after the success
        // toast.
        assertTrue(activity.isFinishing());
        synchronized (server) {
            // Expects the second row of the role table to hold rid r1 together with wid w1.
            JsonObject role = server.table("worldRoleInfo").get(1);
            assertEquals("r1", role.get("rid").getAsString());
            assertEquals("w1", role.get("wid").getAsString());
        }
    }

    @Test
    public void aRoleMustBeChosenAndHaveAPhoto() throws Exception {
        // An empty photo for the first role lets the photo check be reached once a role is
        // selected.
        WorldJoinActivity activity = open("");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿九"));
        // Confirming before any role is selected must stop at the choose-a-role toast.
        click(activity, R.id.ll_right);
        waitForToast("请先选择角色");
        row(list, "阿九").performClick();
        click(activity, R.id.ll_right);
        waitForToast("请先设置角色头像");
        synchronized (server) {
            // Neither refused attempt may leave a row in worldRoleJoinInfo.
            assertTrue(server.table("worldRoleJoinInfo").isEmpty());
        }
    }

    @Test
    public void theRolesAreShownAgainAfterReturning() throws Exception {
        User me = loginAs("13900000108");
        // Only one role and no world row are seeded, because this test checks just the reload of
        // the role list.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"rolePhoto\":\"a.png\",\"isAi\":0,\"userid\":\"" + me.getUserid() + "\"}");
        ActivityController<WorldJoinActivity> screen = Robolectric.buildActivity(WorldJoinActivity.class,
                worldIntent(WorldJoinActivity.class, FREE_WORLD)).setup();
        // The list view is kept so the same view can be checked after the lifecycle round trip.
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿九"));

        screen.pause().stop().restart().start().resume(); // back from another screen
        // The role must show again after resume, which fails if the list is cleared on return and
        // never filled again.
        waitFor(() -> shows(list, "阿九"));
    }
}
