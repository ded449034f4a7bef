/*
 * Checks the fragment that lists flag 5 posts, with the same steps as the followed-users feed but
 * no follow records. It lists flag 5 posts and not flag 0 ones, and it loads a page again on the
 * next scroll after a failed call. It also closes its loading dialog when removed during a world
 * lookup.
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

public class PSPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheInCharacterPosts() throws Exception {
        loginAs("13900000084");
        seed(server, "postVo", news("1", "u1", 5, "皮上的帖子"));
        // A flag 0 post, which must not show in this list.
        seed(server, "postVo", news("2", "u1", 0, "皮下闲聊一则"));

        View view = host(new PSPostFragment()).getView();
        waitFor(() -> shows(view, "皮上的帖子"));
        assertFalse(shows(view, "皮下闲聊一则"));
    }

    @Test
    public void aPageThatFailedOnTheNetworkLoadsOnTheNextScroll() throws Exception {
        loginAs("13900000085");
        // Twelve flag 5 posts fill a ten-item first page and leave two for the second.
        for (int i = 1; i <= 12; i++) seed(server, "postVo", news(String.valueOf(i), "u1", 5, "皮上" + i));
        RecyclerView list = host(new PSPostFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The failed call is logged.
        loadMoreAgainAfterAFailure(list, () -> !WenziPrefs.getWenziString("errorInfo").isEmpty(), 12);
        // 皮上1 arrives only with the second page, so its showing proves the load after the failure.
        list.scrollToPosition(11);
        waitFor(() -> shows(list, "皮上1"));
    }

    @Test
    public void leavingBeforeAPostsWorldArrivesOpensNothing() throws Exception {
        loginAs("13900000086");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"1\",\"worldName\":\"长安\"}");
        seed(server, "postVo", news("1", "u1", 5, "长安的帖子")).addProperty("wid", "w1");
        PSPostFragment fragment = host(new PSPostFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "长安的帖子"));
        row(list, "长安的帖子").findViewById(R.id.ll_world).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Removed at once while the world lookup is still pending; the dialog must still close.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !loading.isShowing());
    }
}
