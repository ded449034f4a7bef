/*
 * Checks the role search screen opened with flag 1. The start-up list shows only roles seeded with
 * isAi 10 or 11, a keyword search narrows it, and tapping a result starts RolePageActivity
 * carrying the role and owner ids. A second test checks that an empty keyword is rejected with a
 * toast and no server request.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleSearchActivityTest extends AppTestBase {

    @Test
    public void searchesNpcRolesByNameAndOpensOne() throws Exception {
        loginAs("13900001231");
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"userid\":\"20001\",\"roleName\":\"店小二\",\"isAi\":10,\"roleSign\":\"跑堂的\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r2\",\"userid\":\"20002\",\"roleName\":\"掌柜\",\"isAi\":11}");
        // isAi 0 keeps this row out of the list, even though its name also contains the keyword
        // searched for below.
        seed(server, "worldRoleInfo", "{\"rid\":\"r3\",\"userid\":\"20003\",\"roleName\":\"小二哥\",\"isAi\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleSearchActivity.class).putExtra("flag", 1);
        RoleSearchActivity activity = Robolectric.buildActivity(RoleSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "店小二") && shows(list, "掌柜"));
        assertFalse(shows(list, "小二哥"));

        type(activity, R.id.content, "小二");
        click(activity, R.id.search);
        // "小二" matches "店小二" but not "掌柜", so the list must now hold only search results.
        waitFor(() -> shows(list, "店小二") && !shows(list, "掌柜"));
        row(list, "店小二").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RolePageActivity.class.getName(), next.getComponent().getClassName());
        // The extras name the target as roleidTo and useridTo, taken from the tapped row's rid and
        // userid.
        assertEquals("r1", next.getStringExtra("roleidTo"));
        assertEquals("20001", next.getStringExtra("useridTo"));
    }

    @Test
    public void aBlankSearchIsRefusedWithoutARequest() throws Exception {
        loginAs("13900001232");
        RoleSearchActivity activity = Robolectric.buildActivity(RoleSearchActivity.class).setup().get();
        // Polls until the start-up requests, at least four here, have been made, so the baseline
        // taken next cannot still be rising.
        waitFor(() -> server.requestCount() >= 4);
        int before = server.requestCount();
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        assertEquals(before, server.requestCount());
    }
}
