package com.quavolor.xjubenapp.world;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

public class FollowPostFragmentTest extends AppTestBase {

    @Test
    public void listsThePostsOfFollowedUsers() throws Exception {
        registerAccount("13900000087", "secret1");
        String followed = (String) server.user("13900000087").get("userid");
        String me = loginAs("13900000088").getUserid();
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + followed + "\"}");
        seed(server, "postVo", news("1", followed, 1, "关注的人的近况"));
        seed(server, "postVo", news("2", "u9", 1, "陌生人的近况"));

        View view = host(new FollowPostFragment()).getView();
        waitFor(() -> shows(view, "关注的人的近况"));
        assertFalse(shows(view, "陌生人的近况"));
    }
}
