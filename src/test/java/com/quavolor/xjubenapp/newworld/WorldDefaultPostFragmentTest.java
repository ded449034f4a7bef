/*
 * Checks that the default post fragment lists only the flag-5 posts of the world chosen in the
 * worldStr preference. The seeded rows cover three cases: right flag and world, wrong flag, and
 * wrong world. Only the first may appear.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;

public class WorldDefaultPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheShowPostsOfTheChosenWorld() throws Exception {
        loginAs("13900000902");
        seed(server, "postVo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"flag\":5,\"content\":\"晒一段戏\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"n2\",\"wid\":\"w1\",\"flag\":9,\"content\":\"青丘的地图\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"n3\",\"wid\":\"w2\",\"flag\":5,\"content\":\"长安的戏\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        // The world is chosen through preferences before hosting, because the fragment reads it on
        // load.
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDefaultPostFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "晒一段戏"));
        // The flag-9 post in the same world and the flag-5 post in w2 must both be left out.
        assertFalse(shows(list, "青丘的地图") || shows(list, "长安的戏"));
    }
}
