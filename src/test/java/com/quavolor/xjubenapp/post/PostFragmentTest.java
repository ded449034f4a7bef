/*
 * Exercises the post tab fragment. Signed in, it lists seeded posts, and its title-bar right
 * button starts the editor with postFlag 1. Signed out, the same button starts the login screen
 * instead. Both tests read the launched intent from the host activity's shadow, so the next screen
 * never actually runs.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.world.WorldNewsAddActivity;

import org.junit.Test;

public class PostFragmentTest extends AppTestBase {

    @Test
    public void theTabShowsThePostsAndItsButtonOpensTheEditor() throws Exception {
        loginAs("13900000621");
        seed(server, "postVo", news("1", "20001", 1, "广场上的一条动态"));
        PostFragment fragment = host(new PostFragment());
        waitFor(() -> shows(fragment.getView(), "广场上的一条动态"));

        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorldNewsAddActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as zero.
        assertEquals(1, next.getIntExtra("postFlag", -1));
    }

    @Test
    public void signedOutTheButtonOpensTheLogin() {
        PostFragment fragment = host(new PostFragment());
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
