/*
 * Checks the screen that opens a posted call. The helper turns a seeded server record into the
 * CityCosInfo extra and builds the activity. Joining another user's call marked autoAgree "1"
 * starts a talk at once, with a session row for each side sharing one sid. Topping the user's own
 * call while it is still in audit (state 0) is refused before any request.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActionCosStartActivityTest extends AppTestBase {

    private ActionCosStartActivity open(JsonObject post) {
        // The JSON returned by seed becomes the extra, so the screen and the server hold the same
        // record.
        CityCosInfo info = new Gson().fromJson(post, CityCosInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionCosStartActivity.class).putExtra("cityCosInfo", info);
        return Robolectric.buildActivity(ActionCosStartActivity.class, intent).setup().get();
    }

    @Test
    public void joiningAPostStartsATalkOnBothSides() throws Exception {
        // The poster is a registered account, and the test then logs in as a second account that
        // joins the call.
        registerAccount("13900000131", "secret1");
        String poster = (String) server.user("13900000131").get("userid");
        String me = loginAs("13900000132").getUserid();
        ActionCosStartActivity activity = open(seed(server, "cityCosInfo", "{\"aid\":\"c1\",\"userid\":\"" + poster
                + "\",\"state\":1,\"autoAgree\":\"1\",\"content\":\"雨夜客栈，两位旅人偶遇。\",\"role1Nickname\":\"掌柜\",\"role2Nickname\":\"旅人\"}"));
        // The name field shows role2Nickname, the role the joiner takes, not role1Nickname.
        assertEquals("旅人", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        click(activity, R.id.btn);
        waitFor(activity::isFinishing);
        assertEquals("对戏已开始", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // Two rows, one per side: the joiner's row comes first with roleNameTo set to the
            // poster's role 掌柜, and both rows share the same sid.
            assertEquals(2, server.table("chatSession").size());
            JsonObject mine = server.table("chatSession").get(0);
            assertEquals(me, mine.get("userid").getAsString());
            assertEquals("掌柜", mine.get("roleNameTo").getAsString());
            assertEquals(mine.get("sid"), server.table("chatSession").get(1).get("sid"));
        }
    }

    @Test
    public void toppingAPostUnderAuditIsRefusedWithoutARequest() throws Exception {
        String me = loginAs("13900000133").getUserid();
        ActionCosStartActivity activity = open(seed(server, "cityCosInfo", "{\"aid\":\"c2\",\"userid\":\"" + me
                + "\",\"state\":0,\"content\":\"山中古寺，钟声未歇。\",\"role1Nickname\":\"僧人\",\"role2Nickname\":\"香客\"}"));
        int before = server.requestCount();
        // The call is in state 0, so topping is refused with a toast, and the unchanged count
        // shows no request was sent.
        click(activity, R.id.btn_top);
        assertEquals("正在审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
