/*
 * Robolectric tests of a world's scripts page, shown either as tab 0 of a world's pager or hosted
 * alone, after script entries are seeded into the in-test server. They check that only entries of
 * world w1 are listed. They check that tapping a row and removing the page before its session
 * comes back runs through. They also check that a load-more lost to the network or answered with
 * an HTTP error is asked again at page 2. The @Before step gives every test new page instances.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WorldDetailJuBenFragmentTest extends AppTestBase {

    @Before
    public void freshPages() throws Exception {
        Worlds.freshPages(WorldDetailRoleFragment.class, WorldDetailJuBenFragment.class,
                WorldActionFragment.class, WorldDetailDataFragment.class);
    }

    @Test
    public void theScriptsTabListsTheWorldsScripts() throws Exception {
        loginAs("13900000122");
        // Two entries in w1 and one in w2; only the two w1 titles may show on the tab.
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"title\":\"雪夜访狐\",\"updateTime\":\"2026-12-01T10:00:00Z\",\"roleNickname\":\"阿九\"}");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n2\",\"wid\":\"w1\",\"title\":\"狐族大典\",\"updateTime\":\"2026-12-02T10:00:00Z\",\"roleNickname\":\"小白\"}");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n3\",\"wid\":\"w2\",\"title\":\"长安夜宴\",\"updateTime\":\"2026-12-03T10:00:00Z\",\"roleNickname\":\"路人\"}");
        ViewPager pager = WorldDetailRoleFragmentTest.openWorld();
        pager.setCurrentItem(0);
        waitFor(() -> shows(pager, "雪夜访狐") && shows(pager, "狐族大典"));
        assertFalse(shows(pager, "长安夜宴"));
    }

    @Test
    public void leavingBeforeAScriptsSessionArrivesOpensNothing() throws Exception {
        loginAs("13900000123");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"title\":\"雪夜访狐\",\"updateTime\":\"2026-12-01T10:00:00Z\",\"roleNickname\":\"阿九\"}");
        // A chat session whose sid matches entry n1, for the tap on n1's row to ask for.
        seed(server, "chatSession", "{\"sid\":\"n1\",\"userid\":\"1\"}");
        ViewPager pager = WorldDetailRoleFragmentTest.openWorld();
        pager.setCurrentItem(0);
        WorldDetailJuBenFragment page = WorldDetailJuBenFragment.getInstance();
        waitFor(() -> shows(page.recyclerView, "雪夜访狐"));
        // The request count before the tap lets the wait below see when the tap's own request has
        // reached the server.
        int asked = server.requestCount();
        row(page.recyclerView, "雪夜访狐").performClick();
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        long answered = System.currentTimeMillis() + 1000;
        // Ends once a new request has been seen and over a second has passed, so the answer is
        // handled after the page was removed; nothing is asserted beyond reaching this point.
        waitFor(() -> server.requestCount() > asked && System.currentTimeMillis() > answered);
    }

    private RecyclerView fifteenScriptsShowingTen() {
        // Fifteen w1 entries titled 戏1 to 戏15, of which page 1 shows ten.
        for (int i = 1; i <= 15; i++) seed(server, "worldNewsRoleInfo", "{\"nid\":\"n" + i + "\",\"wid\":\"w1\",\"title\":\"戏" + i + "\",\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        RecyclerView list = host(new WorldDetailJuBenFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void aLoadMoreLostToTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000123");
        RecyclerView list = fifteenScriptsShowingTen();
        // Page 2, not page 3, follows page 1.
        loadMoreAgainAfterAFailure(list, () -> "似乎出了点问题".equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aLoadMoreAnsweredWithAnHttpErrorLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000124");
        RecyclerView list = fifteenScriptsShowingTen();
        // 15 is the total expected after the retried page 2 adds its five to page 1's ten.
        loadMoreAgainAfterAnHttpError(list, 15);
    }
}
