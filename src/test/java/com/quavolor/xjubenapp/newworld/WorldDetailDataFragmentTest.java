/*
 * Robolectric tests of a world's data-post page, which is hosted either inside a
 * WorldDetailActivity or on its own and checked by waiting on its rows. Posts are seeded into the
 * in-test server first. The tests check that only flag 9 posts of the world are listed. They also
 * check that a failed load-more is asked again at the same page, and that a post repeated on the
 * next page is not added twice. Comment and like taps are checked outside a world's page and after
 * the fragment is gone.
 */
package com.quavolor.xjubenapp.newworld;

import static com.quavolor.xjubenapp.newworld.Worlds.worldIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorldDetailDataFragmentTest extends AppTestBase {

    @Test
    public void listsTheWorldsDataPosts() throws Exception {
        loginAs("13900000124");
        // The four page classes of a world's pager are made fresh, so the WorldDetailActivity
        // built below hosts new pages and not instances left by an earlier test.
        Worlds.freshPages(WorldDetailRoleFragment.class, WorldDetailJuBenFragment.class,
                WorldActionFragment.class, WorldDetailDataFragment.class);
        // The app's start would set up the emoji table the post rows format their text with.
        com.quavolor.xjubenapp.emoji.EmojiManager.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Two posts with flag 9 and one with flag 1, all in world w1; only the two flag 9 contents
        // are expected in the list.
        seed(server, "postVo", "{\"nid\":\"p1\",\"wid\":\"w1\",\"flag\":9,\"content\":\"青丘地图\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        seed(server, "postVo", "{\"nid\":\"p2\",\"wid\":\"w1\",\"flag\":9,\"content\":\"狐族族谱\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        seed(server, "postVo", "{\"nid\":\"p3\",\"wid\":\"w1\",\"flag\":1,\"content\":\"闲聊一句\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        WorldDetailActivity activity = Robolectric.buildActivity(WorldDetailActivity.class,
                worldIntent(WorldDetailActivity.class, WorldDetailRoleFragmentTest.WORLD)).setup().get();
        WorldDetailDataFragment data = new WorldDetailDataFragment();
        // The data page is added on its own over the activity's content, and commitNow makes its
        // view ready for getView on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, data).commitNow();
        View view = data.getView();
        waitFor(() -> shows(view, "青丘地图") && shows(view, "狐族族谱"));
        assertFalse(shows(view, "闲聊一句"));
    }

    /** Hosts the list outside a world's page, showing one data post, 青丘地图 by user 1. */
    private WorldDetailDataFragment showingOnePost() {
        com.quavolor.xjubenapp.emoji.EmojiManager.init(org.robolectric.RuntimeEnvironment.getApplication());
        seed(server, "postVo", "{\"nid\":\"p1\",\"wid\":\"w1\",\"flag\":9,\"content\":\"青丘地图\",\"userid\":\"1\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        WorldDetailDataFragment fragment = host(new WorldDetailDataFragment());
        waitFor(() -> shows(fragment.getView(), "青丘地图"));
        return fragment;
    }

    @Test
    public void outsideAWorldsPageACommentTapOpensTheRepliesToThePost() throws Exception {
        loginAs("13900000125");
        WorldDetailDataFragment fragment = showingOnePost();
        row(fragment.getView().findViewById(R.id.recycler_view), "青丘地图").findViewById(R.id.ll_news_comment).performClick();
        assertEquals(WorldNewsReplyActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shows the data posts with these nids (seeded oldest first), page 1 of them showing. */
    private RecyclerView showing(String... nids) {
        com.quavolor.xjubenapp.emoji.EmojiManager.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Each nid becomes a post whose content is 图 followed by the nid, seeded in argument
        // order, so the last nid given is the newest post.
        for (String nid : nids) seed(server, "postVo", "{\"nid\":\"" + nid + "\",\"wid\":\"w1\",\"flag\":9,\"content\":\"图" + nid + "\",\"createTime\":\"2026-12-01T10:00:00Z\",\"likeNumber\":0,\"commentNumber\":0}");
        RecyclerView list = host(new WorldDetailDataFragment()).getView().findViewById(R.id.recycler_view);
        // Ten rows mean page 1 has loaded; with fifteen seeds, page 1 is the newest ten and page 2
        // the remaining five.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void aLoadMoreLostToTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000125");
        // Fifteen posts give ten on page 1, and 15 is the count the helper expects once the
        // retried page 2 adds its five.
        RecyclerView list = showing("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15");
        // Page 2, not page 3, follows page 1.
        loadMoreAgainAfterAFailure(list, () -> "似乎出了点问题".equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aPostShownTwiceThatComesBackOnTheNextPageIsLeftOutOfIt() throws Exception {
        loginAs("13900000126");
        // Page 1 holds d twice (the two newest), page 2 holds d again (the oldest) and four others.
        RecyclerView list = showing("d", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "d", "d");
        // Position 9 is the last of page 1's ten rows, and scrolling there is what asks for page
        // 2.
        list.scrollToPosition(9);
        // Page 1 is d, d and 12 down to 5; page 2 is 4, 3, 2, 1 and d again, and with that d left
        // out the list grows by four, so 10 + 4 = 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aLoadMoreAnsweredWithAnHttpErrorLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000126");
        RecyclerView list = showing("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15");
        loadMoreAgainAfterAnHttpError(list, 15);
    }

    @Test
    public void leavingBeforeALikeIsAnsweredStillShowsTheServersMessage() throws Exception {
        loginAs("13900000127");
        WorldDetailDataFragment fragment = showingOnePost();
        row(fragment.getView().findViewById(R.id.recycler_view), "青丘地图").findViewById(R.id.ll_news_like).performClick();
        // The fragment is removed right after the tap, so the like's answer arrives with no view,
        // yet the toast "成功" must still appear.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitForToast("成功");
    }
}
