/*
 * Checks that PersonalPostFragment lists the post seeded with 1 and hides the role-wall post
 * seeded with 4 from the same table.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class PersonalPostFragmentTest extends AppTestBase {

    @Test
    public void listsThePersonalPosts() throws Exception {
        loginAs("13900000085");
        seed(server, "postVo", news("1", "u1", 1, "个人的近况"));
        seed(server, "postVo", news("2", "u1", 4, "角色墙的帖子"));

        View view = host(new PersonalPostFragment()).getView();
        // The absence assert runs only after a row has loaded, since an empty list would pass it
        // too.
        waitFor(() -> shows(view, "个人的近况"));
        assertFalse(shows(view, "角色墙的帖子"));
    }
}
