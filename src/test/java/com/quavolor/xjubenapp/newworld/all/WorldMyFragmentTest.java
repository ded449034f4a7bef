/*
 * Tests that the My page of the worlds tab lists the worlds the user owns (w1) and the worlds
 * where the user has a role (w2 through r1), and leaves out a world held by another user with no
 * role of the user's in it.
 */
package com.quavolor.xjubenapp.newworld.all;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;

public class WorldMyFragmentTest extends AppTestBase {

    @Test
    public void listsOnlyTheWorldsTheUserOwnsOrHasJoined() throws Exception {
        User me = loginAs("13900000102");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"我的山\",\"userid\":\"" + me.getUserid() + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"加入的城\",\"userid\":\"1\"}");
        seed(server, "worldInfo", "{\"wid\":\"w3\",\"worldName\":\"别人的海\",\"userid\":\"1\"}");
        // This role is what makes w2 a joined world; without it only w1 would be listed.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"roleName\":\"阿九\",\"wid\":\"w2\",\"userid\":\"" + me.getUserid() + "\"}");
        WorldMyFragment fragment = host(new WorldMyFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "我的山异世界") && shows(list, "加入的城异世界"));
        assertFalse(shows(list, "别人的海异世界"));
    }
}
