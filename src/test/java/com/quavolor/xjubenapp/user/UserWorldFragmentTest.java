/*
 * Checks the fragment that lists a user's worlds, built with newInstance(userid), marked visible
 * and attached through host before its list is read. For the signed-in user it shows only worlds
 * that user owns. For another user it shows the worlds they own plus those they joined through a
 * role. Rows show the world name followed by 异世界, and tapping one opens the world's detail screen.
 */
package com.quavolor.xjubenapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;

import org.junit.Test;

public class UserWorldFragmentTest extends AppTestBase {

    @Test
    public void listsMyWorldsOnMyPageAndOpensOne() throws Exception {
        String me = loginAs("13900000731").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"1\",\"worldName\":\"长安旧梦\",\"userid\":\"" + me + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"2\",\"worldName\":\"星海彼岸\",\"userid\":\"" + me + "\"}");
        // Owned by another user, so it must stay out of the signed-in user's list.
        seed(server, "worldInfo", "{\"wid\":\"3\",\"worldName\":\"别人的世界\",\"userid\":\"20001\"}");
        UserWorldFragment fragment = UserWorldFragment.newInstance(me);
        fragment.setUserVisibleHint(true);
        RecyclerView list = host(fragment).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "长安旧梦异世界") && shows(list, "星海彼岸异世界"));
        // Checked only after the wait, so the list has loaded; checked earlier, it would pass on
        // an empty list.
        assertFalse(shows(list, "别人的世界异世界"));

        row(list, "星海彼岸异世界").performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorldDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole WorldInfo as a serializable extra, and its wid is
        // that of the tapped row's record, "2".
        assertEquals("2", ((WorldInfo) next.getSerializableExtra("worldInfo")).getWid());
    }

    @Test
    public void listsTheViewedUsersWorlds() throws Exception {
        String me = loginAs("13900000732").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"1\",\"worldName\":\"我的世界\",\"userid\":\"" + me + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"2\",\"worldName\":\"她的世界\",\"userid\":\"20001\"}");
        seed(server, "worldInfo", "{\"wid\":\"3\",\"worldName\":\"她加入的世界\",\"userid\":\"20002\"}");
        // This role record in world 3 is the only link between user 20001 and a world owned by
        // 20002, which is why 她加入的世界 is expected.
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"3\",\"userid\":\"20001\",\"roleName\":\"阿青\"}");
        UserWorldFragment fragment = UserWorldFragment.newInstance("20001");
        fragment.setUserVisibleHint(true);
        RecyclerView list = host(fragment).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "她的世界异世界") && shows(list, "她加入的世界异世界"));
        // The signed-in user's own world is absent because the fragment shows user 20001, not the
        // viewer.
        assertFalse(shows(list, "我的世界异世界"));
    }
}
