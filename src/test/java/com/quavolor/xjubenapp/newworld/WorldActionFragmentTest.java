/*
 * Checks that the scenes tab of a world's detail pager lists only the role-play scenes stored for
 * the opened world. Scenes for two worlds are seeded, the detail screen for w1 is opened through
 * the shared helper, and the pager is moved to index 2, the scenes page.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.viewpager.widget.ViewPager;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Before;
import org.junit.Test;

public class WorldActionFragmentTest extends AppTestBase {

    @Before
    public void freshPages() throws Exception {
        // Runs before each test with the four detail page classes, so no test reuses a page built
        // by an earlier one.
        Worlds.freshPages(WorldDetailRoleFragment.class, WorldDetailJuBenFragment.class,
                WorldActionFragment.class, WorldDetailDataFragment.class);
    }

    @Test
    public void theRolePlayTabListsTheWorldsScenes() throws Exception {
        loginAs("13900000123");
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"wid\":\"w1\",\"content\":\"雪夜里的一场相遇\",\"role1Nickname\":\"阿九\",\"role2Nickname\":\"小白\",\"worldName\":\"青丘\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"wid\":\"w1\",\"content\":\"狐族大典上的争执\",\"role1Nickname\":\"阿九\",\"role2Nickname\":\"小红\",\"worldName\":\"青丘\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a3\",\"wid\":\"w2\",\"content\":\"长安城里的偶遇\",\"role1Nickname\":\"甲\",\"role2Nickname\":\"乙\",\"worldName\":\"长安\"}");
        ViewPager pager = WorldDetailRoleFragmentTest.openWorld();
        // Index 2 is the scenes page, so this switch is what makes it load.
        pager.setCurrentItem(2);
        waitFor(() -> shows(pager, "雪夜里的一场相遇") && shows(pager, "狐族大典上的争执"));
        // The scene seeded under w2 must stay hidden, which shows the page filters by the wid of
        // the opened world and does not list every stored scene.
        assertFalse(shows(pager, "长安城里的偶遇"));
    }
}
