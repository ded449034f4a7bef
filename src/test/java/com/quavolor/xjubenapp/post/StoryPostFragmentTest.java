/*
 * Checks that the story fragment lists only flag 3 posts, and that tapping a row starts the story
 * screen with the tapped post.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.world.StoryActivity;

import org.junit.Test;

public class StoryPostFragmentTest extends AppTestBase {

    @Test
    public void listsTheStoriesAndOpensOne() throws Exception {
        loginAs("13900000711");
        seed(server, "postVo", news("1", "20001", 3, "第一篇戏文"));
        seed(server, "postVo", news("2", "20002", 3, "第二篇戏文"));
        // A flag 1 post from an author who also has a story shows that filtering goes by flag, not
        // by author.
        seed(server, "postVo", news("3", "20002", 1, "个人动态"));
        StoryPostFragment fragment = host(new StoryPostFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "第一篇戏文") && shows(list, "第二篇戏文"));
        assertFalse(shows(list, "个人动态"));

        // The click goes to the row view itself, whereas the other feeds take it on a card inside
        // the row.
        row(list, "第一篇戏文").performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((PostVo) next.getSerializableExtra("newsInfo")).getNid());
    }
}
