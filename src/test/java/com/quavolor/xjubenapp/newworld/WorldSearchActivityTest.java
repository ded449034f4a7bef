/*
 * Tests for the world search screen over three seeded worlds: two of type 2 and one of type 11.
 * Both a keyword search and a type button refill the same result list, and a blank keyword is
 * refused before any request is made.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorldSearchActivityTest extends AppTestBase {

    /**
     * Every test signs in and seeds the same three worlds before the screen is built.
     */
    private WorldSearchActivity open() throws Exception {
        loginAs("13900000103");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"worldType\":2}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"worldIntroduce\":\"盛唐的城\",\"worldType\":2}");
        seed(server, "worldInfo", "{\"wid\":\"w3\",\"worldName\":\"上海滩\",\"worldIntroduce\":\"民国的城\",\"worldType\":11}");
        return Robolectric.buildActivity(WorldSearchActivity.class).setup().get();
    }

    @Test
    public void findsTheWorldsWhoseNameOrIntroductionHoldsTheKeyword() throws Exception {
        WorldSearchActivity activity = open();
        // "城" appears in the introductions of w2 and w3, not in any name, so a match must also
        // look at the introduction.
        type(activity, R.id.content, "城");
        click(activity, R.id.search);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Result rows show the world name followed by a fixed suffix, which is why that suffix is
        // part of the expected text.
        waitFor(() -> shows(list, "长安异世界") && shows(list, "上海滩异世界"));
        assertFalse(shows(list, "青丘异世界"));
    }

    @Test
    public void aTypeButtonListsTheWorldsOfThatType() throws Exception {
        WorldSearchActivity activity = open();
        // The second type button lists the type-2 worlds, w1 and w2, and leaves out w3 of type 11.
        click(activity, R.id.btn_item2);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘异世界") && shows(list, "长安异世界"));
        assertFalse(shows(list, "上海滩异世界"));
    }

    @Test
    public void anEmptyKeywordIsRefusedWithoutARequest() throws Exception {
        WorldSearchActivity activity = open();
        int before = server.requestCount();
        // Whitespace only counts as empty, so the input is trimmed before the check.
        type(activity, R.id.content, "  ");
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        // An unchanged request count shows the search stopped at the local check.
        assertEquals(before, server.requestCount());
    }
}
