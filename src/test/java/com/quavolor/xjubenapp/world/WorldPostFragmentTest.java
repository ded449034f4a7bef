/*
 * Seeds two posts that differ in their third news argument, 0 and 5, hosts the fragment against
 * the stub server, and checks that it lists only the first.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class WorldPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheWorldBackstagePosts() throws Exception {
        loginAs("13900000081");
        seed(server, "postVo", news("1", "u1", 0, "异世界皮下的帖子"));
        seed(server, "postVo", news("2", "u1", 5, "皮上的帖子"));

        View view = host(new WorldPostFragment()).getView();
        waitFor(() -> shows(view, "异世界皮下的帖子"));
        // Checked only once the first post shows, so the list has loaded by then.
        assertFalse(shows(view, "皮上的帖子"));
    }
}
