/*
 * Checks that RolePostFragment lists the post seeded with 4 and hides the one seeded with 1, then
 * likes a post twice: the first like succeeds and the second is refused. The stored likeNumber
 * must end at 1.
 */
package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;

public class RolePostFragmentTest extends AppTestBase {

    @Test
    public void listsTheRoleWallAndLikesAPostOnce() throws Exception {
        loginAs("13900000086");
        seed(server, "postVo", news("1", "u1", 4, "角色墙的帖子"));
        seed(server, "postVo", news("2", "u1", 1, "个人的近况"));

        RecyclerView list = host(new RolePostFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "角色墙的帖子"));
        assertFalse(shows(list, "个人的近况"));

        row(list, "角色墙的帖子").findViewById(R.id.ll_news_like).performClick();
        // The second click happens only after the first like has been answered, so the two
        // requests cannot overlap.
        waitForToast("成功");
        row(list, "角色墙的帖子").findViewById(R.id.ll_news_like).performClick();
        // A repeat like from the same user gives 已经点过赞了 instead of a second count.
        waitForToast("已经点过赞了");
        synchronized (server) {
            assertEquals(1, server.table("postVo").get(1).get("likeNumber").getAsInt());
        }
    }
}
