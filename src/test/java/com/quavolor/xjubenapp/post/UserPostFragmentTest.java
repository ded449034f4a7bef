/*
 * Covers the personal post fragment's paging, ordering, liking and opening. Twelve flag 1 posts
 * and one flag 3 post are seeded. The list must first hold ten posts, newest first, then grow to
 * twelve after a scroll to the end, and it must never show the story. The second test likes one
 * post, waits for the server record and the on-screen count, and then opens the other post's reply
 * screen.
 */
package com.quavolor.xjubenapp.post;

import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class UserPostFragmentTest extends AppTestBase {

    @Test
    public void listsPersonalPostsNewestFirstAndLoadsTheNextPage() throws Exception {
        loginAs("13900000611");
        // Twelve posts against a first page of ten leave exactly two for the next page.
        for (int i = 1; i <= 12; i++) seed(server, "postVo", news(String.valueOf(i), "20001", 1, "动态" + i));
        seed(server, "postVo", news("99", "20001", 3, "一段戏文"));

        RecyclerView list = host(UserPostFragment.newInstance()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Row 0 must hold the highest nid, which shows the list is newest first.
        assertEquals("动态12", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        // Scrolling to index 9, the last item of the first page, is what makes the fragment ask
        // for the next page.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Index 11 is the end of the second page, where the oldest post, nid 1, should show.
        list.scrollToPosition(11);
        waitFor(() -> shows(list, "动态1"));
        assertFalse(shows(list, "一段戏文"));
    }

    @Test
    public void likesAPostAndOpensAnother() throws Exception {
        loginAs("13900000612");
        seed(server, "postVo", news("1", "20001", 1, "第一条"));
        seed(server, "postVo", news("2", "20001", 1, "第二条"));
        UserPostFragment fragment = host(UserPostFragment.newInstance());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "第一条") && shows(list, "第二条"));

        row(list, "第二条").findViewById(R.id.ll_news_like).performClick();
        // Waits for the server to store the like before the on-screen count is checked.
        waitFor(() -> server.records("worldNewsLikeInfo").size() == 1);
        waitFor(() -> "1".equals(((android.widget.TextView) row(list, "第二条").findViewById(R.id.tv_news_like1)).getText().toString()));
        // actionid holds the liked post's nid, which proves the second row was liked and not the
        // first.
        assertEquals("2", server.records("worldNewsLikeInfo").get(0).get("actionid").getAsString());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        row(list, "第一条").findViewById(R.id.layout_card).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorldNewsReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((PostVo) next.getSerializableExtra("newsInfo")).getNid());
    }
}
