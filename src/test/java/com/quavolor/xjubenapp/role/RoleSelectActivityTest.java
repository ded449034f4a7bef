/*
 * Checks the multi-role picker for one script with nid n1. Roles tied to it, by the script's
 * roleId or by a message posted in it, are listed, and unrelated ones are not. Rows toggle
 * selection on tap. Confirming with ll_right posts the picked role ids with code 33 in tap order
 * and finishes; confirming with nothing selected shows a toast and keeps the screen open. open()
 * seeds the shared data and builds the activity, so both tests start alike.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleSelectActivityTest extends AppTestBase {

    /**
     * Logs in, seeds the rows, then builds the activity with a WorldNewsRoleVo that carries only
     * nid, the key the screen looks the script up by.
     */
    private RoleSelectActivity open() throws Exception {
        loginAs("13900001251");
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"20001\",\"roleName\":\"书生\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"20002\",\"roleName\":\"侠女\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"20003\",\"roleName\":\"路人\"}");
        // r1 is tied to n1 as its roleId and r2 through the message below; r3 has no link to n1
        // and must not appear.
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"title\":\"夜雨\",\"roleId\":\"r1\"}");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m1\",\"nid\":\"n1\",\"rid\":\"r2\",\"content\":\"来者何人\"}");
        WorldNewsRoleVo news = new WorldNewsRoleVo();
        news.setNid("n1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleSelectActivity.class).putExtra("worldNewsRoleInfo", news);
        return Robolectric.buildActivity(RoleSelectActivity.class, intent).setup().get();
    }

    @Test
    public void picksRolesOfTheScriptAndHandsTheirIdsBack() throws Exception {
        RoleSelectActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "书生") && shows(list, "侠女"));
        assertFalse(shows(list, "路人"));

        // Tapped in this order, the result below is [r2, r1], so the ids follow selection order,
        // not list order.
        row(list, "侠女").performClick();
        row(list, "书生").performClick();
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        click(activity, R.id.ll_right);
        EventBus.getDefault().unregister(picks);
        assertEquals(33, picks.last.getCode());
        assertEquals(Arrays.asList("r2", "r1"), picks.last.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingWithoutARoleIsRefused() throws Exception {
        RoleSelectActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "书生"));
        row(list, "书生").performClick();
        row(list, "书生").performClick(); // picked and unpicked again
        // With no role selected, confirm shows a toast instead of posting, and the screen stays
        // open.
        click(activity, R.id.ll_right);
        waitForToast("请先选定角色");
        assertFalse(activity.isFinishing());
    }
}
