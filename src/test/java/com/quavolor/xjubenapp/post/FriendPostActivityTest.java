/*
 * Tests for the friend-circle feed screen. It must list flag-23 posts by the user and by users the
 * user follows, hide posts by strangers and posts with another flag, and update a post's like
 * count after the like button is tapped.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.PostSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FriendPostActivityTest extends AppTestBase {

    @Test
    public void showsTheFriendCircleAndLikesAPost() throws Exception {
        registerAccount("13900000031", "secret1");
        registerAccount("13900000032", "secret1");
        String friend = (String) server.user("13900000031").get("userid");
        String stranger = (String) server.user("13900000032").get("userid");
        String me = loginAs("13900000033").getUserid();
        // This record makes the user a follower of the friend, which is what puts the friend's
        // posts in the feed.
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + friend + "\"}");
        seed(server, "postVo", news("1", friend, 23, "亲友的近况"));
        seed(server, "postVo", news("2", stranger, 23, "陌生人的近况"));
        seed(server, "postVo", news("3", me, 23, "我的近况"));
        // Flag 0 marks a post that is not part of the friend circle, so it stays hidden even
        // though it comes from the friend.
        seed(server, "postVo", news("4", friend, 0, "异世界的帖子"));

        FriendPostActivity activity = Robolectric.buildActivity(FriendPostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "亲友的近况") && shows(list, "我的近况"));
        // One check covers both exclusions: the stranger's post and the friend's post with the
        // other flag.
        assertFalse(shows(list, "陌生人的近况") || shows(list, "异世界的帖子"));

        row(list, "亲友的近况").findViewById(R.id.ll_news_like).performClick();
        waitForToast("成功");
        // The row is polled until it shows "1", the like count after one like on a count that
        // started at 0.
        waitFor(() -> shows(row(list, "亲友的近况"), "1"));
        synchronized (server) {
            assertEquals(1, server.table("postVo").get(3).get("likeNumber").getAsInt());
        }
    }
}
