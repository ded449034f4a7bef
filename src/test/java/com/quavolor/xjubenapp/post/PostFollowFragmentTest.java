/*
 * Checks that the followed feed shows only posts that carry a roleid and whose author is followed
 * by the signed-in user. A second account is registered and a follow record points from the
 * signed-in user to it. Three posts each test one filter: a match, a role post by an unfollowed
 * author, and a followed author's post with no roleid.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class PostFollowFragmentTest extends AppTestBase {

    @Test
    public void listsTheRolePostsOfFollowedUsers() throws Exception {
        registerAccount("13900000071", "secret1");
        String followed = (String) server.user("13900000071").get("userid");
        String me = loginAs("13900000072").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        // Replacing the only opening brace puts a roleid as the first key, which turns a plain
        // post from news into a role post.
        seed(server, "postVo", news("1", followed, 20, "关注的角色帖").replace("{", "{\"roleid\":\"r1\","));
        seed(server, "postVo", news("2", "u9", 20, "别人的角色帖").replace("{", "{\"roleid\":\"r2\","));
        seed(server, "postVo", news("3", followed, 23, "关注的人的近况"));

        View view = host(new PostFollowFragment()).getView();
        waitFor(() -> shows(view, "关注的角色帖"));
        assertFalse(shows(view, "别人的角色帖") || shows(view, "关注的人的近况"));
    }
}
