/*
 * Checks the user's story list. It is titled "戏文", shows only chapters owned by the signed-in
 * user, and opens ChapterDetailActivity for a tapped row. Its ll_right button creates a chapter on
 * the server and opens it. A second test checks that with nobody signed in, the button shows a
 * login toast and sends nothing.
 */
package com.quavolor.xjubenapp.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.home.ChapterDetailActivity;
import com.quavolor.xjubenapp.model.ChapterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyStoryActivityTest extends AppTestBase {

    @Test
    public void listsMyStoriesAndStartsANewOne() throws Exception {
        String me = loginAs("13900001408").getUserid();
        seed(server, "chapterInfo", "{\"cid\":\"c1\",\"userid\":\"" + me + "\",\"content\":\"青丘之山\"}");
        // Owned by userid "1", not the caller, so it must stay hidden.
        seed(server, "chapterInfo", "{\"cid\":\"c2\",\"userid\":\"1\",\"content\":\"别人的戏文\"}");
        MyStoryActivity activity = Robolectric.buildActivity(MyStoryActivity.class).setup().get();
        assertEquals("戏文", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘之山"));
        assertFalse(shows(list, "别人的戏文"));

        row(list, "青丘之山").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterDetailActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's ChapterInfo reaches the detail screen as the serializable "chapterInfo"
        // extra.
        assertEquals("c1", ((ChapterInfo) open.getSerializableExtra("chapterInfo")).getCid());

        click(activity, R.id.ll_right);
        // Creation goes through the server first and the screen starts only after the reply, so
        // the test polls for the started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ChapterInfo created = (ChapterInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("chapterInfo");
        assertEquals(me, created.getUserid());
        // The cid handed on must be the one the server stored.
        assertEquals(created.getCid(), server.records("chapterInfo").get(0).get("cid").getAsString());
    }

    @Test
    public void withNobodyLoggedInNothingIsCreated() {
        // No loginAs here, so no user is signed in.
        MyStoryActivity activity = Robolectric.buildActivity(MyStoryActivity.class).setup().get();
        int before = server.requestCount();
        click(activity, R.id.ll_right);
        waitForToast("请先登录");
        // An unchanged count shows the login check happens before any request.
        assertEquals(before, server.requestCount());
    }
}
