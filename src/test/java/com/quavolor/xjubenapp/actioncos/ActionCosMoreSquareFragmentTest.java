/*
 * Checks applying from the square of active calls. Setup gives the saved user a nickname and
 * avatar and seeds three calls: an active one by user 20001, an active one by the user, and one
 * still in audit (state 0). It then checks that only the two active calls are shown. Applying to
 * another user's call creates sessions on the server, while an attempt on the user's own call is
 * refused without a request.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActionCosMoreSquareFragmentTest extends AppTestBase {
    private ActionCosMoreSquareFragment fragment;
    private String me;

    @Before
    public void showTheSquare() throws Exception {
        User user = loginAs("13900000351");
        me = user.getUserid();
        user.setNickname("阿青");
        user.setAvatarurl("upload/1.png");
        // The nickname and avatar are set and saved before any screen is built.
        UserPrefs.saveUser(user);
        seed(server, "cityCosInfo", "{\"aid\":\"a1\",\"userid\":\"20001\",\"state\":1,\"content\":\"雨夜客栈\",\"role1Nickname\":\"掌柜\",\"role2Nickname\":\"旅人\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a2\",\"userid\":\"" + me + "\",\"state\":1,\"content\":\"我的书院夜读\"}");
        seed(server, "cityCosInfo", "{\"aid\":\"a3\",\"userid\":\"20001\",\"state\":0,\"content\":\"还在审核\"}");
        fragment = host(new ActionCosMoreSquareFragment());
        waitFor(() -> shows(fragment.recyclerView, "雨夜客栈") && shows(fragment.recyclerView, "我的书院夜读"));
        assertFalse(shows(fragment.recyclerView, "还在审核"));
    }

    @Test
    public void appliesToSomeoneElsesCall() {
        row(fragment.recyclerView, "雨夜客栈").findViewById(R.id.ll_start).performClick();
        waitForToast("已申请对戏，请等待对方同意");
        synchronized (server) {
            // One application leaves two session rows, with the applicant's row first.
            assertEquals(2, server.table("chatSession").size());
            assertEquals(me, server.table("chatSession").get(0).get("userid").getAsString());
        }
    }

    @Test
    public void theUsersOwnCallCannotBeAppliedTo() {
        // The count is taken before the tap, so an unchanged count proves the own-call check runs
        // without a request.
        int before = server.requestCount();
        row(fragment.recyclerView, "我的书院夜读").findViewById(R.id.ll_start).performClick();
        assertEquals("不能申请自己的招募", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
