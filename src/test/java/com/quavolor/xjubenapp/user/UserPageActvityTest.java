/*
 * Checks another user's page: its fan and follow counts, the add-friend button for a one-way
 * follow, blocking from the menu, and going straight to a letter when both users follow each
 * other. Each test registers the other account, reads its userid from the server, then logs in as
 * a second account, so the page is viewed by someone else. open() passes the target id as
 * "useridTo".
 */
package com.quavolor.xjubenapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.letter.LetterDetailActivity;
import com.quavolor.xjubenapp.model.LetterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserPageActvityTest extends AppTestBase {

    private UserPageActvity open(String userid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPageActvity.class).putExtra("useridTo", userid);
        return Robolectric.buildActivity(UserPageActvity.class, intent).setup().get();
    }

    @Test
    public void showsTheUsersPageWithFansAndFollows() throws Exception {
        registerAccount("13900000661", "secret1");
        String her = (String) server.user("13900000661").get("userid");
        String me = loginAs("13900000662").getUserid();
        // Her fans are the rows with useridTo her, from me and from 20001, giving 2; her only
        // follow is 20001, giving 1.
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + her + "\"}");
        seed(server, "fansInfo", "{\"userid\":\"20001\",\"useridTo\":\"" + her + "\"}");
        seed(server, "fansInfo", "{\"userid\":\"" + her + "\",\"useridTo\":\"20001\"}");

        UserPageActvity activity = open(her);
        View page = activity.findViewById(android.R.id.content);
        waitFor(() -> shows(page, "粉丝 2"));
        // The name shown for 13900000661 is "用户0661", the last four digits. "+ 好友" appears with
        // only a one-way follow, whereas the mutual case below shows "我的好友".
        assertTrue(shows(page, "用户0661") && shows(page, "关注 1") && shows(page, "+ 好友"));
    }

    @Test
    public void blocksTheUserFromTheMenu() throws Exception {
        registerAccount("13900000663", "secret1");
        String her = (String) server.user("13900000663").get("userid");
        String me = loginAs("13900000664").getUserid();
        UserPageActvity activity = open(her);
        waitFor(() -> shows(activity.findViewById(android.R.id.content), "用户0663"));

        // img_func opens a menu dialog, and its second item blocks the user.
        click(activity, R.id.img_func);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item2).performClick();
        // The block is a blackListInfo row written by the server, so the test polls for it.
        waitFor(() -> server.records("blackListInfo").size() == 1);
        assertEquals(me, server.records("blackListInfo").get(0).get("userid").getAsString());
        assertEquals(her, server.records("blackListInfo").get(0).get("useridTo").getAsString());
    }

    @Test
    public void aFriendGetsALetterStraightAway() throws Exception {
        registerAccount("13900000665", "secret1");
        String her = (String) server.user("13900000665").get("userid");
        String me = loginAs("13900000666").getUserid();
        // Both directions are seeded, which makes the two users friends; the page then shows
        // "我的好友".
        seed(server, "fansInfo", "{\"userid\":\"" + me + "\",\"useridTo\":\"" + her + "\"}");
        seed(server, "fansInfo", "{\"userid\":\"" + her + "\",\"useridTo\":\"" + me + "\"}");
        UserPageActvity activity = open(her);
        waitFor(() -> shows(activity.findViewById(android.R.id.content), "我的好友"));

        // The letter button first creates a letterInfo record on the server and then starts
        // LetterDetailActivity with it.
        click(activity, R.id.img_letter);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her, ((LetterInfo) next.getSerializableExtra("letterInfo")).getUseridTo());
        // The stored letter is written as sent by me.
        assertEquals(me, server.records("letterInfo").get(0).get("userid").getAsString());
    }
}
