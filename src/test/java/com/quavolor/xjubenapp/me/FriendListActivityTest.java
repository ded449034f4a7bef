/*
 * Builds a follow graph around the signed-in user and checks that the friend list shows only
 * mutual follows. One account is followed and follows back, one is only followed, and one only
 * follows.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FriendListActivityTest extends AppTestBase {

    /**
     * Stores a fansInfo row meaning the first user follows the second.
     */
    private void follow(String from, String to) {
        synchronized (server) {
            server.table("fansInfo").add(JsonParser.parseString("{\"userid\":\"" + from + "\",\"useridTo\":\"" + to + "\"}").getAsJsonObject());
        }
    }

    @Test
    public void friendsAreThoseWhoFollowBack() throws Exception {
        registerAccount("13900001911", "secret1");
        registerAccount("13900001912", "secret1");
        registerAccount("13900001913", "secret1");
        String both = (String) server.user("13900001911").get("userid");
        String followed = (String) server.user("13900001912").get("userid");
        String fan = (String) server.user("13900001913").get("userid");
        User me = loginAs("13900001901");
        // Only the account with follows in both directions counts as a friend.
        follow(me.getUserid(), both);
        follow(both, me.getUserid());
        follow(me.getUserid(), followed);
        follow(fan, me.getUserid());
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        // Each expected name is "用户" plus the last four digits of that account's phone number.
        waitFor(() -> shows(list, "用户1911"));
        assertFalse(shows(list, "用户1912"));
        assertFalse(shows(list, "用户1913"));
    }
}
