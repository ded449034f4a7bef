/*
 * Tests the list of a role's values in one world. RoleValueActivity gets the world through
 * worldInfo and the role through msgInfo, and lists only values whose roleid and wid match. Each
 * title is shown inside 【】. Tapping a row starts RoleValueItemActivity with that value and the
 * same msgInfo.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleValueActivityTest extends AppTestBase {

    @Test
    public void listsTheRolesValuesInTheWorldAndOpensOne() throws Exception {
        loginAs("13900000801");
        // Two values for r1, with vType 1 and vType 2, plus one for r2 that must be left out.
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v1\",\"roleid\":\"r1\",\"wid\":\"w1\",\"title\":\"力量\",\"vType\":1,\"rValue\":12,\"autoValue\":0}");
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v2\",\"roleid\":\"r1\",\"wid\":\"w1\",\"title\":\"长剑\",\"vType\":2,\"vNumber\":1}");
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v3\",\"roleid\":\"r2\",\"wid\":\"w1\",\"title\":\"轻功\",\"vType\":2,\"vNumber\":1}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        WorldNewsMsgInfo msg = new WorldNewsMsgInfo();
        msg.setRid("r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleValueActivity.class)
                .putExtra("worldInfo", world).putExtra("msgInfo", msg);
        RoleValueActivity activity = Robolectric.buildActivity(RoleValueActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "【力量】") && shows(list, "【长剑】"));
        // v3 belongs to r2, so 轻功 is not listed.
        assertFalse(shows(list, "【轻功】"));

        row(list, "【长剑】").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoleValueItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v2", ((WorldRoleValueInfo) next.getSerializableExtra("valueInfo")).getVid());
        // The role is passed on through msgInfo and compared by rid.
        assertEquals(msg.getRid(), ((WorldNewsMsgInfo) next.getSerializableExtra("msgInfo")).getRid());
    }
}
