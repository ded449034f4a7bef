/*
 * Checks that the default role-play fragment lists only the role-play calls of the world stored
 * under worldStr. A call is seeded for each of two worlds, w1 is chosen, and the w2 call must stay
 * hidden.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;

public class WorldDefaultCosFragmentTest extends AppTestBase {

    @Test
    public void listsTheRolePlayCallsOfTheChosenWorld() throws Exception {
        loginAs("13900000904");
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"wid\":\"w1\",\"content\":\"寻一位书生对戏\",\"role1Nickname\":\"白狐\",\"worldName\":\"青丘\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"wid\":\"w2\",\"content\":\"长安街头偶遇\",\"role1Nickname\":\"书生\",\"worldName\":\"长安\"}");
        // Set before hosting, because the fragment takes its world from this preference when it
        // loads.
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDefaultCosFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "寻一位书生对戏"));
        assertFalse(shows(list, "长安街头偶遇"));
    }
}
