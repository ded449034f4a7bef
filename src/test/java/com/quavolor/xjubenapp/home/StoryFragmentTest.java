/*
 * Hosts the story fragment and checks two things. It lists only chapters whose userid is the
 * logged-in user's, and a tap on one starts the chapter editor with that chapter as the
 * "chapterInfo" extra. The test reads the fragment's recyclerView field directly, so that field
 * must stay reachable from this package.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.model.ChapterInfo;

import org.junit.Test;

public class StoryFragmentTest extends AppTestBase {

    @Test
    public void listsMyStoriesAndOpensOne() throws Exception {
        String me = loginAs("13900001409").getUserid();
        seed(server, "chapterInfo", "{\"cid\":\"c1\",\"userid\":\"" + me + "\",\"content\":\"青丘之山\"}");
        seed(server, "chapterInfo", "{\"cid\":\"c2\",\"userid\":\"1\",\"content\":\"别人的戏文\"}");
        StoryFragment fragment = host(new StoryFragment());
        waitFor(() -> shows(fragment.recyclerView, "青丘之山"));
        // c2 has userid "1", not the logged-in user's, so it is filtered out.
        assertFalse(shows(fragment.recyclerView, "别人的戏文"));

        row(fragment.recyclerView, "青丘之山").performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ChapterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", ((ChapterInfo) open.getSerializableExtra("chapterInfo")).getCid());
    }
}
