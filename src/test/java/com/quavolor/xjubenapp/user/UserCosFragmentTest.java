/*
 * Checks that UserCosFragment, created for user 20001, lists only that user's cityCosInfo rows.
 */
package com.quavolor.xjubenapp.user;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;

public class UserCosFragmentTest extends AppTestBase {

    @Test
    public void listsTheUsersRolePlayCalls() throws Exception {
        loginAs("13900000741");
        seed(server, "cityCosInfo", "{\"aid\":\"1\",\"userid\":\"20001\",\"content\":\"来演一场宫斗\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"2\",\"userid\":\"20001\",\"content\":\"招一位师尊\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"3\",\"userid\":\"20002\",\"content\":\"别人的招募\"}");
        UserCosFragment fragment = UserCosFragment.newInstance("20001");
        // The hint is set before hosting so the fragment is visible from the start.
        fragment.setUserVisibleHint(true);
        RecyclerView list = host(fragment).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "来演一场宫斗") && shows(list, "招一位师尊"));
        // The row from user 20002 must stay out.
        assertFalse(shows(list, "别人的招募"));
    }
}
