/*
 * Checks that PXPostFragment lists the post seeded with 0 and hides the one seeded with 2, the
 * reverse of the InvitePostFragment test.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class PXPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheBackstageChatter() throws Exception {
        loginAs("13900000082");
        seed(server, "postVo", news("1", "u1", 0, "皮下闲聊一则"));
        seed(server, "postVo", news("2", "u1", 2, "招募一位队友"));

        View view = host(new PXPostFragment()).getView();
        // Waiting for the shown post first makes sure the list is filled before the missing post
        // is checked.
        waitFor(() -> shows(view, "皮下闲聊一则"));
        assertFalse(shows(view, "招募一位队友"));
    }
}
