/*
 * Checks that the list of all worlds shows every stored world with its name and introduction, and
 * that tapping a row opens the world detail screen with that world. Two worlds are seeded, the
 * fragment is hosted directly, and the test waits for the rows to load before tapping one.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;

public class WorldAllFragmentTest extends AppTestBase {

    @Test
    public void listsEveryStoredWorldAndOpensTheTappedOne() throws Exception {
        loginAs("13900000101");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"userid\":\"1\"}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"worldIntroduce\":\"盛唐的城\",\"userid\":\"2\"}");
        WorldAllFragment fragment = host(new WorldAllFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Names are shown with 异世界 appended, so the rows are matched on that form; waiting for the
        // introduction as well confirms that both text fields are bound.
        waitFor(() -> shows(list, "青丘异世界") && shows(list, "长安异世界") && shows(list, "狐族的山"));

        // Taps the first world, so the started intent must carry w1 and not the row that happens
        // to sit under the tap.
        row(list, "青丘异世界").performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorldDetailActivity.class.getName(), next.getComponent().getClassName());
        // The world travels as a Serializable extra named worldInfo, and only its wid is compared.
        assertEquals("w1", ((WorldInfo) next.getSerializableExtra("worldInfo")).getWid());
    }
}
