/*
 * Checks the "me" tab. With a user signed in, it shows the nickname, the follow and fan counts and
 * the coin balance drawn from server tables, and its rows open the fans and module-set screens
 * with that user's id. With nobody signed in, tapping an entry opens the login screen and sends no
 * request. Each test seeds the server tables before hosting the fragment, and waits where a value
 * arrives after setup.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.mozu.MoZuWorksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void showsTheUserAndTheStoredCountsAndOpensTheFans() throws Exception {
        User me = loginAs("13800000301");
        // The fan row's useridTo is this user, and the test expects that to count as one fan; the
        // follow count stays 0.
        JsonObject fan = new JsonObject();
        fan.addProperty("userid", "20001");
        fan.addProperty("useridTo", me.getUserid());
        // A single walletInfo row of actionType 1 with price 5 is expected to yield the balance
        // "5".
        JsonObject coins = new JsonObject();
        coins.addProperty("userid", me.getUserid());
        coins.addProperty("price", 5);
        coins.addProperty("actionType", 1);
        synchronized (server) {
            server.table("fansInfo").add(fan);
            server.table("walletInfo").add(coins);
        }
        MeFragment fragment = host(new MeFragment());
        // The fan label is the value polled for; the other labels are then asserted directly
        // without waiting.
        waitFor(() -> "粉丝 1".equals(fragment.tvFans.getText().toString()));

        assertEquals("用户0301", fragment.tvMeNickname.getText().toString());
        assertEquals("关注 0", fragment.tvFollow.getText().toString());
        assertEquals("5", fragment.tvMagic.getText().toString());
        assertEquals(View.GONE, fragment.tvMeUserLogin.getVisibility());

        // The fans screen receives fansType 1 and this user's id as useridTo, which together
        // select this user's fans.
        fragment.tvFans.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.quavolor.xjubenapp.me.FansActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fansType", 0));
        assertEquals(me.getUserid(), next.getStringExtra("useridTo"));
    }

    @Test
    public void withNobodyLoggedInAnEntryOpensTheLoginScreen() {
        MeFragment fragment = host(new MeFragment());
        // The request count is recorded first so the test can show that the tap sent nothing to
        // the server.
        int before = server.requestCount();

        assertEquals(View.VISIBLE, fragment.tvMeUserLogin.getVisibility());
        fragment.rlMeWallet.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void theMoZuRowOpensMyModuleSets() throws Exception {
        String me = loginAs("13800000302").getUserid();
        // The module set is stored under this user's id, so the list shows it only if the next
        // screen is opened for that same user.
        seed(server, "moZuWorks", "{\"id\":\"w1\",\"userid\":\"" + me + "\",\"worksName\":\"山海模组\",\"worksIntro\":\"上古异兽\"}");
        MeFragment fragment = host(new MeFragment());
        fragment.rlMeMozu.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MoZuWorksActivity.class.getName(), next.getComponent().getClassName());
        // The intent captured from the tap is used to build the next screen, so the list reflects
        // exactly what the tap passed on.
        MoZuWorksActivity works = Robolectric.buildActivity(MoZuWorksActivity.class, next).setup().get();
        waitFor(() -> shows(works.findViewById(R.id.recycler_view), "山海模组"));
    }
}
