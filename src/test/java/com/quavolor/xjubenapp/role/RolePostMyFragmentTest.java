/*
 * Checks the my-role-posts list, which shows only the caller's posts that carry a role id. Three
 * flag-20 posts are seeded from one template: the caller's with r1, the caller's with an empty
 * roleid, and another user's with r9. Only the first may appear.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;

public class RolePostMyFragmentTest extends AppTestBase {

    @Test
    public void listsThePostsIMadeAsMyRoles() throws Exception {
        String me = loginAs("13900001291").getUserid();
        String post = "{\"nid\":\"%s\",\"userid\":\"%s\",\"roleid\":\"%s\",\"nickname\":\"书生\",\"content\":\"%s\",\"flag\":20,"
                + "\"likeNumber\":0,\"commentNumber\":0,\"updateTime\":\"2026-12-01T10:00:00Z\"}";
        seed(server, "postVo", String.format(post, "p1", me, "r1", "书生的帖子"));
        seed(server, "postVo", String.format(post, "p2", me, "", "不以角色发的帖子"));
        seed(server, "postVo", String.format(post, "p3", "20001", "r9", "别人的角色帖子"));
        RolePostMyFragment fragment = host(RolePostMyFragment.newInstance());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "书生的帖子"));
        // The absence checks run after the first post appears, so the list has loaded.
        assertFalse(shows(list, "不以角色发的帖子"));
        assertFalse(shows(list, "别人的角色帖子"));
    }
}
