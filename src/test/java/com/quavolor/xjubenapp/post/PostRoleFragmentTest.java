/*
 * Verifies that the role post fragment lists only flag 22 posts, and that tapping a card starts
 * the role reply screen with that post. Signed out, the fragment must make no server call at all.
 * This is checked by comparing the server's request count before and after the fragment is hosted.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.role.RolePostReplyActivity;

import org.junit.Test;

public class PostRoleFragmentTest extends AppTestBase {

    @Test
    public void listsTheRolePostsAndOpensOne() throws Exception {
        loginAs("13900000701");
        seed(server, "postVo", news("1", "20001", 22, "皮上的第一条"));
        seed(server, "postVo", news("2", "20002", 22, "皮上的第二条"));
        // The same author as the second post, but with flag 1, so the check fails if filtering
        // goes by author instead of flag.
        seed(server, "postVo", news("3", "20002", 1, "个人动态"));
        PostRoleFragment fragment = host(PostRoleFragment.newInstance());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "皮上的第一条") && shows(list, "皮上的第二条"));
        assertFalse(shows(list, "个人动态"));

        row(list, "皮上的第一条").findViewById(R.id.layout_card).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RolePostReplyActivity.class.getName(), next.getComponent().getClassName());
        // The post travels as a serializable newsInfo extra, and its nid shows which row was
        // tapped.
        assertEquals("1", ((PostVo) next.getSerializableExtra("newsInfo")).getNid());
    }

    @Test
    public void signedOutNothingIsAsked() {
        int before = server.requestCount();
        host(PostRoleFragment.newInstance());
        assertEquals(before, server.requestCount());
    }
}
