/*
 * Checks the world browser screen: each genre tab lists only the worlds whose worldType matches
 * it, and search starts the results screen only for a non-blank query. The genre pages keep shared
 * static instances, so open() clears them by reflection before building each activity. Worlds are
 * seeded one per genre, and each tab is then selected in turn and checked against its own world
 * and a neighbour's.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.common.SearchActivity;
import com.quavolor.xjubenapp.newworld.all.GongDouFragment;
import com.quavolor.xjubenapp.newworld.all.GuYuanFragment;
import com.quavolor.xjubenapp.newworld.all.MinGuoFragment;
import com.quavolor.xjubenapp.newworld.all.PaoTuanFragment;
import com.quavolor.xjubenapp.newworld.all.ShuiFragment;
import com.quavolor.xjubenapp.newworld.all.TongRenFragment;
import com.quavolor.xjubenapp.newworld.all.WenYouFragment;
import com.quavolor.xjubenapp.newworld.all.WorldMyFragment;
import com.quavolor.xjubenapp.newworld.all.XiHuanFragment;
import com.quavolor.xjubenapp.newworld.all.XianYuanFragment;
import com.quavolor.xjubenapp.newworld.all.YuCaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorldActivityTest extends AppTestBase {

    /** Tab pages after 我的, with the genre code each one asks for. */
    private static final Class<?>[] PAGES = {GongDouFragment.class, GuYuanFragment.class, XianYuanFragment.class,
            YuCaFragment.class, TongRenFragment.class, MinGuoFragment.class, XiHuanFragment.class,
            PaoTuanFragment.class, WenYouFragment.class, ShuiFragment.class};
    /**
     * Runs parallel to PAGES: world i is seeded with worldType GENRES[i] and is expected on
     * PAGES[i]. For example, index 0 seeds world w0 with type 10, and that world should appear on
     * GongDouFragment.
     */
    private static final int[] GENRES = {10, 2, 1, 0, 12, 11, 5, 15, 14, 16};

    /** The tab pages are shared instances; a new screen gets new ones. */
    private WorldActivity open() throws Exception {
        // Sets each page's private static instance field to null so the new activity cannot reuse
        // a fragment attached to a screen from an earlier test.
        for (Class<?> page : PAGES) {
            java.lang.reflect.Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The 我的 page sits outside PAGES because no genre is seeded for it, but its shared
        // instance is cleared the same way.
        java.lang.reflect.Field mine = WorldMyFragment.class.getDeclaredField("instance");
        mine.setAccessible(true);
        mine.set(null, null);
        return Robolectric.buildActivity(WorldActivity.class).setup().get();
    }

    @Test
    public void eachGenreTabListsTheWorldsOfItsGenre() throws Exception {
        loginAs("13900000501");
        for (int i = 0; i < GENRES.length; i++) {
            // Seeds one world per genre, named by its index (第0界, 第1界, …), so each tab has exactly
            // one world of its own.
            seed(server, "worldInfo", "{\"wid\":\"w" + i + "\",\"worldName\":\"第" + i + "界\",\"worldType\":" + GENRES[i] + "}");
        }
        WorldActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Eleven tabs are the 我的 tab followed by the ten genre pages, so tab i+1 belongs to
        // PAGES[i].
        assertEquals(11, tabs.getTabCount());
        assertEquals("宫斗", tabs.getTabAt(1).getText().toString());

        for (int i = 0; i < PAGES.length; i++) {
            tabs.getTabAt(i + 1).select();
            // Takes the page object from the class's static getInstance rather than from the tab,
            // because that shared instance is the one the screen shows.
            Fragment page = (Fragment) PAGES[i].getMethod("getInstance").invoke(null);
            String own = "第" + i + "界异世界";
            // The neighbour wraps around with modulo, so for the last page (i = 9) the foreign
            // world is 第0界.
            String other = "第" + ((i + 1) % PAGES.length) + "界异世界";
            // Waits first for the page to have a view at all, since it only fills in after its tab
            // is selected and its list loads.
            waitFor(() -> page.getView() != null && shows(page.getView(), own));
            // Searches only the page's recycler view for the foreign world, so other text on the
            // page cannot cause a false failure.
            assertFalse(shows(page.getView().findViewById(R.id.recycler_view), other));
        }
    }

    @Test
    public void searchOpensTheResultsOnlyForAQuery() throws Exception {
        loginAs("13900000502");
        WorldActivity activity = open();
        waitFor(() -> server.requestCount() >= 5); // after the log-in's three calls, 我的 and the next page load their lists
        // The request count is taken only after the initial loads have settled, so any later
        // change can come only from the search click.
        int before = server.requestCount();
        // A query made only of spaces counts as empty: it must show the prompt toast and send no
        // request.
        type(activity, R.id.content, "   ");
        click(activity, R.id.search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());

        // The spaces around the query are trimmed before it is passed on, so the extra must read
        // exactly 青丘.
        type(activity, R.id.content, " 青丘 ");
        click(activity, R.id.search);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("青丘", next.getStringExtra("content"));
    }
}
