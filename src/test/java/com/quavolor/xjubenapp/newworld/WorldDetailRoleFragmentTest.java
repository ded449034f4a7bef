/*
 * Robolectric tests of a world's posts page, shown through openWorld in a WorldDetailActivity
 * built with WORLD, or hosted alone. Posts are seeded into the in-test server first. The tests
 * check that only w1's posts are listed and that a comment tap outside a world's page opens the
 * replies. They check that a failed load-more is asked again at page 2, including after login has
 * expired and the user logs in again. They also check that leaving before a role-play or like
 * answer arrives runs through. Every test gets fresh page instances and an initialised emoji table
 * from @Before.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The tabs of a world's page (剧本, 动态, 对戏) list what was stored for that world only. */
public class WorldDetailRoleFragmentTest extends AppTestBase {

    /**
     * The world handed to WorldDetailActivity by openWorld and by WorldDetailDataFragmentTest: wid
     * w1, which the seeded rows use, joinFlag 1 and owner user 1.
     */
    static final String WORLD = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"joinFlag\":1,\"userid\":\"1\"}";

    @Before
    public void freshPages() throws Exception {
        Worlds.freshPages(WorldDetailRoleFragment.class, WorldDetailJuBenFragment.class,
                WorldActionFragment.class, WorldDetailDataFragment.class);
        // The app's start would set up the emoji table the post rows format their text with.
        com.quavolor.xjubenapp.emoji.EmojiManager.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Builds WorldDetailActivity through its whole lifecycle with WORLD in the intent and returns
     * its pager; tests seed the server before calling it so the pages load that content.
     */
    static ViewPager openWorld() {
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WORLD)).setup().get();
        return activity.findViewById(R.id.view_pager);
    }

    @Test
    public void thePostsTabListsTheWorldsPosts() throws Exception {
        loginAs("13900000121");
        // p1 and p2 belong to w1 and p3 to w2; only the first two may show.
        seed(server, "postVo", "{\"nid\":\"p1\",\"flag\":1,\"wid\":\"w1\",\"content\":\"青丘今日有雪\",\"nickname\":\"阿九\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":2,\"commentNumber\":0}");
        seed(server, "postVo", "{\"nid\":\"p2\",\"flag\":1,\"wid\":\"w1\",\"content\":\"狐火点灯\",\"nickname\":\"小白\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        seed(server, "postVo", "{\"nid\":\"p3\",\"flag\":1,\"wid\":\"w2\",\"content\":\"长安的雨\",\"nickname\":\"路人\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        ViewPager pager = openWorld();
        waitFor(() -> shows(pager, "青丘今日有雪") && shows(pager, "狐火点灯"));
        assertFalse(shows(pager, "长安的雨"));
    }

    /** Hosts the list outside a world's page, showing one post, 青丘今日有雪 by user 1. */
    private WorldDetailRoleFragment showingOnePost() {
        seed(server, "postVo", "{\"nid\":\"p1\",\"flag\":1,\"wid\":\"w1\",\"content\":\"青丘今日有雪\",\"userid\":\"1\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        WorldDetailRoleFragment fragment = host(new WorldDetailRoleFragment());
        waitFor(() -> shows(fragment.getView(), "青丘今日有雪"));
        return fragment;
    }

    @Test
    public void outsideAWorldsPageACommentTapOpensTheRepliesToThePost() throws Exception {
        loginAs("13900000122");
        WorldDetailRoleFragment fragment = showingOnePost();
        row(fragment.getView().findViewById(R.id.recycler_view), "青丘今日有雪").findViewById(R.id.ll_news_comment).performClick();
        assertEquals(WorldNewsReplyActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    private RecyclerView fifteenPostsShowingTen() {
        // Fifteen flag 1 posts in w1, 帖1 to 帖15, of which page 1 shows ten.
        for (int i = 1; i <= 15; i++) seed(server, "postVo", "{\"nid\":\"p" + i + "\",\"flag\":1,\"wid\":\"w1\",\"content\":\"帖" + i + "\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        RecyclerView list = host(new WorldDetailRoleFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void aLoadMoreLostToTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000125");
        RecyclerView list = fifteenPostsShowingTen();
        // Page 2, not page 3, follows page 1.
        loadMoreAgainAfterAFailure(list, () -> "似乎出了点问题".equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aLoadMoreTurnedAwayKeepsThePostsAndLoadsTheSamePageAfterLoggingInAgain() throws Exception {
        loginAs("13900000126");
        RecyclerView list = fifteenPostsShowingTen();
        // With both access and refresh tokens expired, the load-more asked for next is expected to
        // end in the login-expired toast.
        server.expireAccessTokens();
        server.expireRefreshTokens();
        // Position 9 is the last of page 1's ten rows, where page 2 is asked for.
        list.scrollToPosition(9);
        waitForToast("登录已过期，请重新登录");
        loginAs("13900000126");
        // Scrolling away and back is repeated inside the wait until page 2 is fetched again; page
        // 1's ten posts must have been kept for the count to reach 15.
        waitFor(() -> {
            scrollAwayAndBack(list);
            return list.getAdapter().getItemCount() == 15; // page 1's ten posts and page 2's five
        });
    }

    @Test
    public void aLoadMoreAnsweredWithAnHttpErrorLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000126");
        RecyclerView list = fifteenPostsShowingTen();
        loadMoreAgainAfterAnHttpError(list, 15);
    }

    @Test
    public void leavingBeforeARolePlayArrivesOpensNothing() throws Exception {
        loginAs("13900000127");
        // A role-play entry a1 in w1, which the flag 7 post below points at through its actionId.
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"wid\":\"w1\",\"title\":\"雪夜对戏\"}");
        seed(server, "postVo", "{\"nid\":\"p1\",\"flag\":7,\"actionId\":\"a1\",\"wid\":\"w1\",\"content\":\"来对戏\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        openWorld();
        // getInstance gives the page the activity's pager is using, made fresh by the @Before
        // step.
        WorldDetailRoleFragment page = WorldDetailRoleFragment.getInstance();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "来对戏"));
        // Requests counted before the tap, so the wait can tell when the tap's request reaches the
        // server.
        int asked = server.requestCount();
        row(list, "来对戏").findViewById(R.id.tv_news_flag).performClick();
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        long answered = System.currentTimeMillis() + 1000;
        // Waits for that request and a further second, so its answer is handled after the page was
        // removed; nothing is asserted beyond reaching this point.
        waitFor(() -> server.requestCount() > asked && System.currentTimeMillis() > answered);
    }

    @Test
    public void leavingBeforeALikeIsAnsweredStillShowsTheServersMessage() throws Exception {
        loginAs("13900000128");
        WorldDetailRoleFragment fragment = showingOnePost();
        row(fragment.getView().findViewById(R.id.recycler_view), "青丘今日有雪").findViewById(R.id.ll_news_like).performClick();
        // The fragment is gone before the like is answered; the server's "成功" message is still
        // expected as a toast.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitForToast("成功");
    }
}
