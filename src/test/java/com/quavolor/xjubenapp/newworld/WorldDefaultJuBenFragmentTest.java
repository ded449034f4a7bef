/*
 * Checks that the default script fragment lists only the scripts of the world stored in the
 * worldStr preference. One script is seeded for each of two worlds, w1 is chosen, and only its
 * script may appear.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;

public class WorldDefaultJuBenFragmentTest extends AppTestBase {

    @Test
    public void listsTheScriptsOfTheChosenWorld() throws Exception {
        loginAs("13900000903");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"j1\",\"wid\":\"w1\",\"title\":\"雪夜访友\",\"roleNickname\":\"白狐\",\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"j2\",\"wid\":\"w2\",\"title\":\"长安夜宴\",\"roleNickname\":\"书生\",\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        // Must be written before the fragment is hosted, since the fragment reads it to pick the
        // world.
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDefaultJuBenFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "雪夜访友"));
        assertFalse(shows(list, "长安夜宴"));
    }
}
