/*
 * Drives SearchActivity, opened with a keyword in the content extra, over two seeded worlds. The
 * opening keyword matches one world by its introduction, and the results list it by its name plus
 * a fixed suffix. A new query typed and submitted replaces the list, and tapping a row starts
 * WorldDetailActivity with that world. A blank opening keyword shows a toast and sends no request,
 * neither when the screen opens nor on a later click.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestBase {

    private SearchActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("content", keyword);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void findsWorldsByTheKeywordAndOpensOne() throws Exception {
        loginAs("13900000601");
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\"}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"worldIntroduce\":\"盛唐的城\"}");
        // The keyword appears only in w1's introduction, not in its name, so the search must look
        // at the introduction too.
        SearchActivity activity = open("狐族");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘异世界"));
        assertFalse(shows(list, "长安异世界"));

        type(activity, R.id.content, "长安");
        click(activity, R.id.search);
        // Waiting for the old row to disappear shows that a new search replaces the list instead
        // of adding to it.
        waitFor(() -> shows(list, "长安异世界") && !shows(list, "青丘异世界"));
        row(list, "长安异世界").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's own WorldInfo, w2, is passed on as the worldInfo extra.
        assertEquals("w2", ((WorldInfo) next.getSerializableExtra("worldInfo")).getWid());
    }

    @Test
    public void anEmptyQueryIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000602");
        // The count is taken before the screen opens, so a request sent on open would be caught as
        // well.
        int before = server.requestCount();
        SearchActivity activity = open("  ");
        // The blank keyword is refused on open, before any click.
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.search);
        assertEquals(before, server.requestCount());
    }
}
