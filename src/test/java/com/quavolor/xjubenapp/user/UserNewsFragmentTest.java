/*
 * Checks that UserNewsFragment, created for user 20001, lists only that user's posts. Tapping one
 * must start WorldNewsReplyActivity with the post as the "newsInfo" extra. Posts are seeded
 * through FeedSeeds.news with the post id, the owner id and the text among its arguments.
 */
package com.quavolor.xjubenapp.user;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Test;

public class UserNewsFragmentTest extends AppTestBase {

    @Test
    public void listsTheUsersPostsAndOpensOne() throws Exception {
        loginAs("13900000721");
        seed(server, "postVo", news("1", "20001", 1, "她的第一条"));
        seed(server, "postVo", news("2", "20001", 1, "她的第二条"));
        seed(server, "postVo", news("3", "20002", 1, "别人的动态"));
        UserNewsFragment fragment = UserNewsFragment.newInstance("20001");
        // Set before hosting so the fragment starts out visible.
        fragment.setUserVisibleHint(true);
        RecyclerView list = host(fragment).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "她的第一条") && shows(list, "她的第二条"));
        assertFalse(shows(list, "别人的动态"));

        row(list, "她的第一条").performClick();
        // The fragment starts the screen from its hosting activity, so the intent is read from
        // fragment.getActivity().
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorldNewsReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((PostVo) next.getSerializableExtra("newsInfo")).getNid());
    }
}
