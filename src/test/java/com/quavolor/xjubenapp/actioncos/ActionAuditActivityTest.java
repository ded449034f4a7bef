/*
 * Checks that the owner of world w1 sees, on the audit screen's first tab ("戏厅"), only the calls
 * that are still pending (state 0) in that world. Tapping one should start ActionCosStartActivity
 * with that call attached. The seeded world names the logged-in user as its owner, and three calls
 * by user 20001 separate the two filters.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActionAuditActivityTest extends AppTestBase {

    @Test
    public void theWorldOwnerSeesTheCallsWaitingInTheWorldAndOpensOne() throws Exception {
        String me = loginAs("13900000331").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me + "\",\"worldName\":\"江湖\"}");
        // a1 is pending in w1 and must show, a2 in w1 is already in state 1, and a3 is pending but
        // belongs to world w9, so only a1 passes both checks.
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"20001\",\"wid\":\"w1\",\"state\":0,\"content\":\"江湖夜雨\",\"worldName\":\"江湖\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"userid\":\"20001\",\"wid\":\"w1\",\"state\":1,\"content\":\"已通过的招募\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a3\",\"userid\":\"20001\",\"wid\":\"w9\",\"state\":0,\"content\":\"别人的世界\"}");
        ActionAuditActivity activity = Robolectric.buildActivity(ActionAuditActivity.class).setup().get();
        // The hall tab is reached through the static getInstance, not through the activity's
        // fragment manager, so its recyclerView can be read directly.
        ActionAuditSquareFragment hall = ActionAuditSquareFragment.getInstance();
        waitFor(() -> shows(hall.recyclerView, "江湖夜雨"));
        assertFalse(shows(hall.recyclerView, "已通过的招募"));
        assertFalse(shows(hall.recyclerView, "别人的世界"));
        assertEquals("戏厅", activity.tabLayout.getTabAt(0).getText().toString());

        // The click goes to the row's rl_role view, not to the row itself, and the launched intent
        // is read back from the activity's shadow.
        row(hall.recyclerView, "江湖夜雨").findViewById(R.id.rl_role).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionCosStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", ((CityCosInfo) next.getSerializableExtra("cityCosInfo")).getAid());
    }
}
