/*
 * Drives the user search screen under Robolectric against the stub server from AppTestBase. One
 * test searches by nickname and follows the result row to that user's page. The other checks that
 * a blank query stops at a toast without reaching the server.
 */
package com.quavolor.xjubenapp.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserSearchActivityTest extends AppTestBase {

    @Test
    public void findsAUserByNicknameAndOpensTheirPage() throws Exception {
        // The target account is registered before logging in as the searcher, so it exists on the
        // server with its own userid before the search runs.
        registerAccount("13900001222", "secret2");
        loginAs("13900001221");
        String other = String.valueOf(server.user("13900001222").get("userid"));
        UserSearchActivity activity = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The query is padded with spaces, yet the row for 用户1222 is still expected, so
        // surrounding spaces must not stop a match.
        type(activity, R.id.content, " 用户1222 ");
        click(activity, R.id.search);
        waitFor(() -> shows(list, "用户1222"));
        row(list, "用户1222").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPageActvity.class.getName(), next.getComponent().getClassName());
        // The page is opened for the searched user: the useridTo extra must equal that user's id
        // as the server stored it.
        assertEquals(other, next.getStringExtra("useridTo"));
    }

    @Test
    public void aBlankSearchIsRefusedWithoutARequest() throws Exception {
        loginAs("13900001223");
        UserSearchActivity activity = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        // Waiting first makes the count settle, so a late request from the first load can't land
        // after the baseline is taken and fail the comparison.
        waitFor(() -> server.requestCount() >= 4); // sign-up, sign-in and the first load
        int before = server.requestCount();
        type(activity, R.id.content, "   ");
        click(activity, R.id.search);
        waitForToast("请先输入搜索内容");
        // An unchanged count proves the blank query was refused before any request.
        assertEquals(before, server.requestCount());
    }
}
