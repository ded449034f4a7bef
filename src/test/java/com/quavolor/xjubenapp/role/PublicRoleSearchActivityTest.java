/*
 * Tests the public-role search screen: only roles with isAi 3 are listed, a search narrows them by
 * name, and a blank query is refused before any request. Roles are added straight into the server
 * table, and the activity loads its first page during setup.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicRoleSearchActivityTest extends AppTestBase {

    @Test
    public void searchShowsOnlyThePublicRolesWhoseNameMatches() throws Exception {
        String owner = loginAs("13800000001").getUserid();
        // Held on the server object, so the adds cannot interleave with other code that
        // synchronizes on it.
        synchronized (server) {
            // Each entry is name:isAi; the third role, with isAi 0, must never appear, whether or
            // not a search runs.
            for (String role : new String[]{"白狐:3", "黑猫:3", "白鹤:0"}) {
                server.table("worldRoleInfo").add(JsonParser.parseString("{\"rid\":\"" + server.newId() + "\",\"userid\":\"" + owner
                        + "\",\"roleName\":\"" + role.split(":")[0] + "\",\"isAi\":" + role.split(":")[1] + "}").getAsJsonObject());
            }
        }
        PublicRoleSearchActivity activity = Robolectric.buildActivity(PublicRoleSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "白狐") && shows(list, "黑猫"));
        assertFalse(shows(list, "白鹤"));

        // The query is padded with spaces, so it still matches only once trimmed; it keeps the
        // first role and drops the second, whose name lacks that character.
        type(activity, R.id.content, " 白 ");
        click(activity, R.id.search);
        waitFor(() -> shows(list, "白狐") && !shows(list, "黑猫"));
        assertFalse(shows(list, "白鹤"));
    }

    @Test
    public void aBlankSearchIsRefusedWithoutARequest() throws Exception {
        loginAs("13800000002");
        PublicRoleSearchActivity activity = Robolectric.buildActivity(PublicRoleSearchActivity.class).setup().get();
        waitFor(() -> server.requestCount() >= 4); // sign-up, sign-in and the first page
        // The baseline is taken only after the first page has loaded; a late load request would
        // otherwise break the equality below.
        int before = server.requestCount();
        type(activity, R.id.content, "   ");
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        assertEquals(before, server.requestCount());
        // A refused search leaves the screen open.
        assertTrue(!activity.isFinishing());
    }
}
