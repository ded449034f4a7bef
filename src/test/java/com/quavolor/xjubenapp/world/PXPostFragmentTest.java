/*
 * Checks the fragment that lists flag 0 posts: which posts it shows, and loading a page again
 * after a failed call or after an HTTP error answer. It also checks that removing the fragment
 * during a world lookup still closes its loading dialog. Each test signs in, seeds postVo records
 * in the in-memory server and hosts the fragment.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PXPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheBackstageChatter() throws Exception {
        loginAs("13900000082");
        seed(server, "postVo", news("1", "u1", 0, "皮下闲聊一则"));
        // A flag 2 post, which must stay out of this list.
        seed(server, "postVo", news("2", "u1", 2, "招募一位队友"));

        View view = host(new PXPostFragment()).getView();
        waitFor(() -> shows(view, "皮下闲聊一则"));
        assertFalse(shows(view, "招募一位队友"));
    }

    @Test
    public void aPageThatFailedOnTheNetworkLoadsOnTheNextScroll() throws Exception {
        loginAs("13900000083");
        // Twelve flag 0 posts give a ten-item first page and a two-item second.
        for (int i = 1; i <= 12; i++) seed(server, "postVo", news(String.valueOf(i), "u1", 0, "闲聊" + i));
        RecyclerView list = host(new PXPostFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The failed call is logged.
        loadMoreAgainAfterAFailure(list, () -> !WenziPrefs.getWenziString("errorInfo").isEmpty(), 12);
        list.scrollToPosition(11);
        // 闲聊1 arrives only with the second page, so its showing proves the load after the failure
        // went through.
        waitFor(() -> shows(list, "闲聊1"));
    }

    @Test
    public void aPageTheServerAnsweredWithAnErrorLoadsOnTheNextScroll() throws Exception {
        loginAs("13900000084");
        // The same two-page setup as the failed-call case.
        for (int i = 1; i <= 12; i++) seed(server, "postVo", news(String.valueOf(i), "u1", 0, "闲聊" + i));
        RecyclerView list = host(new PXPostFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Reloads after an HTTP error answer rather than a dropped call; 12 is the number of posts
        // seeded.
        loadMoreAgainAfterAnHttpError(list, 12);
    }

    @Test
    public void leavingBeforeAPostsWorldArrivesOpensNothing() throws Exception {
        loginAs("13900000085");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"1\",\"worldName\":\"长安\"}");
        seed(server, "postVo", news("1", "u1", 0, "长安的闲聊")).addProperty("wid", "w1");
        PXPostFragment fragment = host(new PXPostFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "长安的闲聊"));
        row(list, "长安的闲聊").findViewById(R.id.ll_world).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // commitNow removes the fragment before the world lookup is answered.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !loading.isShowing());
    }
}
