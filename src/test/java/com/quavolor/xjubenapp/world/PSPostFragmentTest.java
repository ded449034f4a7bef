/*
 * Checks that PSPostFragment lists the post seeded with 5 and hides the one seeded with 0, both
 * taken from the same postVo table.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class PSPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheInCharacterPosts() throws Exception {
        loginAs("13900000084");
        seed(server, "postVo", news("1", "u1", 5, "皮上的帖子"));
        seed(server, "postVo", news("2", "u1", 0, "皮下闲聊一则"));

        View view = host(new PSPostFragment()).getView();
        // The negative check only means something once a row has appeared, so the wait comes
        // first.
        waitFor(() -> shows(view, "皮上的帖子"));
        assertFalse(shows(view, "皮下闲聊一则"));
    }
}
