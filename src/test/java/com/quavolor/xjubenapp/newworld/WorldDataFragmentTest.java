package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the world data list. It reads the chosen world from WenziPrefs "worldStr" and lists that
 * world's postVo records. The tests cover filtering, loading more after a network loss or an
 * expired session, and a like answered after the fragment is removed.
 */
public class WorldDataFragmentTest extends AppTestBase {

    @Test
    public void listsTheDataPostsOfTheChosenWorld() throws Exception {
        loginAs("13900000901");
        // Only n1 has both wid w1 and flag 9: n2 differs in flag and n3 in wid.
        seed(server, "postVo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"flag\":9,\"content\":\"青丘的地图\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"n2\",\"wid\":\"w1\",\"flag\":5,\"content\":\"晒一段戏\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"n3\",\"wid\":\"w2\",\"flag\":9,\"content\":\"长安的地图\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        // The world is stored before hosting, so the first load already asks for w1.
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDataFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘的地图"));
        assertFalse(shows(list, "晒一段戏") || shows(list, "长安的地图"));
    }

    @Test
    public void aLoadMoreLostToTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000902");
        for (int i = 1; i <= 15; i++) {
            seed(server, "postVo", "{\"nid\":\"n" + i + "\",\"wid\":\"w1\",\"flag\":9,\"content\":\"图" + i + "\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        }
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDataFragment()).getView().findViewById(R.id.recycler_view);
        // The first page holds 10 of the 15 posts.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Page 2, not page 3, follows page 1.
        loadMoreAgainAfterAFailure(list, () -> "似乎出了点问题".equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aLoadMoreTurnedAwayWhenTheSessionRanOutLoadsTheSamePageAfterLoggingInAgain() throws Exception {
        loginAs("13900000903");
        for (int i = 1; i <= 15; i++) {
            seed(server, "postVo", "{\"nid\":\"n" + i + "\",\"wid\":\"w1\",\"flag\":9,\"content\":\"图" + i + "\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        }
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        RecyclerView list = host(new WorldDataFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Both token kinds are expired, so a refresh cannot rescue the request and the user must
        // log in again.
        server.expireAccessTokens();
        server.expireRefreshTokens();
        // Position 9 is the last row of page 1, so scrolling there asks for page 2.
        list.scrollToPosition(9);
        waitForToast("登录已过期，请重新登录");
        // Logging in again stores new tokens in UserPrefs, which the next load-more uses.
        loginAs("13900000903");
        waitFor(() -> {
            scrollAwayAndBack(list);
            // 15 means page 2 added the 5 remaining posts.
            return list.getAdapter().getItemCount() == 15;
        });
    }

    @Test
    public void leavingBeforeALikeIsAnsweredStillShowsTheServersMessage() throws Exception {
        loginAs("13900000905");
        seed(server, "postVo", "{\"nid\":\"n1\",\"wid\":\"w1\",\"flag\":9,\"content\":\"青丘的地图\",\"userid\":\"1\",\"likeNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        WenziPrefs.putWenziString("worldStr", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        WorldDataFragment fragment = host(new WorldDataFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘的地图"));
        row(list, "青丘的地图").findViewById(R.id.ll_news_like).performClick();
        // The fragment is removed before the like's answer arrives.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The server's message is still shown as a toast after the fragment is gone.
        waitForToast("成功");
    }
}
