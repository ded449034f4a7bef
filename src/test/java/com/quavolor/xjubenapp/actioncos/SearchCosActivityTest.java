/*
 * Drives SearchCosActivity against the test server's cityCosInfo table, seeding three posts before
 * the screen opens and submitting a typed query with the search button. One test expects to see
 * only the posts with state 1 whose content holds the trimmed words. The other expects a blank
 * query to be refused with a toast and no request.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchCosActivityTest extends AppTestBase {
    private SearchCosActivity activity;

    @Before
    public void openSearch() throws Exception {
        loginAs("13900000301");
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"20001\",\"state\":1,\"content\":\"雨夜客栈，等一位旅人\",\"role1Nickname\":\"掌柜\",\"role2Nickname\":\"旅人\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"userid\":\"20002\",\"state\":1,\"content\":\"书院夜读\",\"role1Nickname\":\"书生\",\"role2Nickname\":\"狐仙\"}");
        // This post has state 0 and matching content, so it must stay hidden: the filter checks
        // state as well as words.
        seed(server, "cityCosInfo", "{\"aid\":\"a3\",\"userid\":\"20003\",\"state\":0,\"content\":\"客栈后厨\",\"role1Nickname\":\"厨子\",\"role2Nickname\":\"伙计\"}");
        activity = Robolectric.buildActivity(SearchCosActivity.class).setup().get();
    }

    @Test
    public void findsThePassedCallsThatHoldTheWords() {
        // The spaces around the word check that the query is trimmed before matching.
        type(activity, R.id.content, " 客栈 ");
        click(activity, R.id.search);
        waitFor(() -> shows(activity.recyclerView, "雨夜客栈，等一位旅人"));
        assertFalse(shows(activity.recyclerView, "书院夜读"));
        assertFalse(shows(activity.recyclerView, "客栈后厨"));
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyQueryIsRefusedWithoutARequest() {
        type(activity, R.id.content, "   ");
        // Comparing request counts before and after the click shows that the blank query is caught
        // before any network call.
        int before = server.requestCount();
        click(activity, R.id.search);
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
