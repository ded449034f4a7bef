/*
 * Checks editing one of the user's own lines in a talk. Setup seeds message m1 by the user and
 * passes it, along with a CityCosTalk for t1, as extras. It checks that tvPhoto shows the role
 * nickname and tv_intro the text. Saving edited text updates the server row and closes the screen.
 * Blank text is refused with a toast and no request.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContentDetailActivityTest extends AppTestBase {
    private ContentDetailActivity activity;

    @Before
    public void openOwnLine() throws Exception {
        String me = loginAs("13900000191").getUserid();
        CityCosMsg msg = new Gson().fromJson(seed(server, "cityCosMsg", "{\"mid\":\"m1\",\"tid\":\"t1\",\"userid\":\"" + me
                + "\",\"flag\":1,\"isRole\":1,\"roleNickname\":\"书生\",\"content\":\"小生这厢有礼\"}"), CityCosMsg.class);
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("msgInfo", msg).putExtra("cosTalk", talk);
        activity = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        assertEquals("书生", activity.tvPhoto.getText().toString());
        // tv_intro is polled for rather than read at once, as it may not be in the layout when
        // setup returns.
        waitFor(() -> activity.findViewById(R.id.tv_intro) != null);
        assertEquals("小生这厢有礼", ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void savesTheEditedLine() {
        type(activity, R.id.tv_intro, "小生这厢有礼了");
        // ll_edit saves. The screen finishes on success, and the toast and stored row are checked
        // after that.
        click(activity, R.id.ll_edit);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertEquals("小生这厢有礼了", server.table("cityCosMsg").get(0).get("content").getAsString());
        }
    }

    @Test
    public void anEmptyLineIsRefusedWithoutARequest() {
        // Two spaces count as empty, so the text is trimmed before it is checked.
        type(activity, R.id.tv_intro, "  ");
        int before = server.requestCount();
        click(activity, R.id.ll_edit);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
