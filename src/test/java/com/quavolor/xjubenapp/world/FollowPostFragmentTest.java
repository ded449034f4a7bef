/*
 * Checks the followed-users feed fragment against the in-memory server. Each test registers the
 * followed account, signs in as the caller and seeds a fansInfo record with the caller as userid
 * and the followed user as useridTo, then seeds postVo records and hosts the fragment. The tests
 * cover which posts are listed, where a post's tag leads for flags 6 and 7, and loading a page
 * again after a failed call. They also check that removing the fragment during a world lookup
 * leaves no loading dialog.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FollowPostFragmentTest extends AppTestBase {

    @Test
    public void listsThePostsOfFollowedUsers() throws Exception {
        // The followed account is only registered, not signed in; the caller signs in afterwards
        // so its token is the current one.
        registerAccount("13900000087", "secret1");
        String followed = (String) server.user("13900000087").get("userid");
        String me = loginAs("13900000088").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        seed(server, "postVo", news("1", followed, 1, "关注的人的近况"));
        // A post by a user the caller does not follow, which must stay out of the list.
        seed(server, "postVo", news("2", "u9", 1, "陌生人的近况"));

        View view = host(new FollowPostFragment()).getView();
        waitFor(() -> shows(view, "关注的人的近况"));
        // Checked only after the followed post shows, so the list has loaded by then.
        assertFalse(shows(view, "陌生人的近况"));
    }

    /** Shows a followed user's post with a tag (flag 6 a script, 7 a role-play call) and taps the tag. */
    private Intent tapTag(int flag, String actionId) throws Exception {
        registerAccount("13900000187", "secret1");
        String followed = (String) server.user("13900000187").get("userid");
        String me = loginAs("13900000188").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        // The post's actionId names the script nid or the role-play call aid that its tag should
        // open.
        seed(server, "postVo", news("1", followed, flag, "带标签的近况")).addProperty("actionId", actionId);
        FollowPostFragment fragment = host(new FollowPostFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "带标签的近况"));
        row(list, "带标签的近况").findViewById(R.id.tv_news_flag).performClick();
        // The screen starts only after the tag's record comes back from the server, so the test
        // waits for the start before taking it.
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void aScriptTagOpensTheScript() throws Exception {
        // Seeded before the tap because the tag looks this record up by the nid passed as
        // actionId.
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n5\",\"title\":\"长安夜宴\",\"userid\":\"20001\"}");
        Intent next = tapTag(6, "n5");
        assertEquals(RoleNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The fetched script travels to the next screen as a serialized WorldNewsRoleVo extra.
        assertEquals("长安夜宴", ((WorldNewsRoleVo) next.getSerializableExtra("worldNewsRoleInfo")).getTitle());
    }

    @Test
    public void aRolePlayTagOpensTheCall() throws Exception {
        // The call is looked up by the aid passed as actionId and handed on as a serialized
        // CityCosInfo.
        seed(server, "cityCosInfo", "{\"aid\":\"a5\",\"content\":\"雨夜客栈等一位侠客\",\"userid\":\"20001\",\"state\":1}");
        Intent next = tapTag(7, "a5");
        assertEquals(ActionCosStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("雨夜客栈等一位侠客", ((CityCosInfo) next.getSerializableExtra("cityCosInfo")).getContent());
    }

    @Test
    public void aPageThatFailedOnTheNetworkLoadsOnTheNextScroll() throws Exception {
        registerAccount("13900000287", "secret1");
        String followed = (String) server.user("13900000287").get("userid");
        String me = loginAs("13900000288").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        // Twelve posts make two pages at ten a page: ten on the first and two on the second.
        for (int i = 1; i <= 12; i++) seed(server, "postVo", news(String.valueOf(i), followed, 1, "近况" + i));
        RecyclerView list = host(new FollowPostFragment()).getView().findViewById(R.id.recycler_view);
        // The first page holds ten items before the failure is set up.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The failed call is logged.
        loadMoreAgainAfterAFailure(list, () -> !WenziPrefs.getWenziString("errorInfo").isEmpty(), 12);
        // Scrolling to the last row asks for more once again; 近况1 comes only with the second page,
        // so its showing proves that load went through.
        list.scrollToPosition(11);
        waitFor(() -> shows(list, "近况1"));
    }

    @Test
    public void leavingBeforeAPostsWorldArrivesOpensNothing() throws Exception {
        registerAccount("13900000387", "secret1");
        String followed = (String) server.user("13900000387").get("userid");
        String me = loginAs("13900000388").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"1\",\"worldName\":\"长安\"}");
        // Tying the post to world w1 makes a tap on its world row look the world up before
        // anything opens.
        seed(server, "postVo", news("1", followed, 1, "长安的近况")).addProperty("wid", "w1");
        FollowPostFragment fragment = host(new FollowPostFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "长安的近况"));
        row(list, "长安的近况").findViewById(R.id.ll_world).performClick();
        // The loading dialog opened by the tap, kept so its closing can be checked after the
        // fragment is gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        // commitNow removes the fragment at once, before the world lookup is answered.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !loading.isShowing());
    }
}
