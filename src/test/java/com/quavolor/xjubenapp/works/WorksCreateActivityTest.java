/*
 * Tests creating and deleting a works. A new works needs a name typed on the screen. Its intro and
 * world arrive as wrapped event-bus messages, tag 5 for the intro text and tag 13 for a WorldInfo.
 * Saving with ll_right2 stores the works and finishes the screen. When opened with an existing
 * works, the delete entry ll_right1 leads through a dialog to removing its record.
 */
package com.quavolor.xjubenapp.works;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorksInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorksCreateActivityTest extends AppTestBase {

    @Test
    public void createsAWorksAfterNameAndIntro() throws Exception {
        loginAs("13900001508");
        WorksCreateActivity activity = Robolectric.buildActivity(WorksCreateActivity.class).setup().get();
        // The delete entry is hidden when no works was passed in.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right1).getVisibility());
        int before = server.requestCount();
        // Only the intro field is typed, leaving the name empty for the check that follows.
        type(activity, R.id.et_works_info, "山海");
        click(activity, R.id.ll_right2);
        assertEquals("请先输入名称", ShadowToast.getTextOfLatestToast());
        // The missing name is caught on the screen, with no request sent.
        assertEquals(before, server.requestCount());

        // The intro arrives as a tag 5 message, not from typing.
        EventBusUtils.postWrapped(new TaggedValue<>(5, "上古异兽"));
        com.quavolor.xjubenapp.model.WorldInfo world = new com.quavolor.xjubenapp.model.WorldInfo();
        world.setWorldName("长安");
        world.setWid("w1");
        EventBusUtils.postWrapped(new TaggedValue<>(13, world));
        // Checked without waiting, so the event is handled before postWrapped returns; the world's
        // name is shown with the suffix 异世界.
        assertEquals("长安异世界", ((android.widget.TextView) activity.findViewById(R.id.tv_world)).getText().toString());
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        JsonObject stored = server.records("worksInfo").get(0);
        assertEquals("山海", stored.get("worksname").getAsString());
        assertEquals("上古异兽", stored.get("intro").getAsString());
        // The stored worldid comes from the WorldInfo posted with tag 13.
        assertEquals("w1", stored.get("worldid").getAsString());
    }

    @Test
    public void deletesAnExistingWorks() throws Exception {
        String me = loginAs("13900001509").getUserid();
        String json = "{\"wid\":\"k1\",\"worksname\":\"山海\",\"intro\":\"上古\",\"userid\":\"" + me + "\"}";
        seed(server, "worksInfo", json);
        // The works extra is parsed from the same JSON as the seeded record, so the screen's wid
        // matches the server's k1.
        WorksCreateActivity activity = Robolectric.buildActivity(WorksCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorksCreateActivity.class)
                        .putExtra("worksInfo", new Gson().fromJson(json, WorksInfo.class))).setup().get();
        click(activity, R.id.ll_right1);
        // ll_item1 in the dialog confirms the deletion; the screen finishes once the server has
        // removed the record.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, server.records("worksInfo").size());
    }
}
