/*
 * Tests creating and renaming a module set through MZWorksCreateActivity and reads the stored rows
 * back with server.records. A new set needs a name and an intro; the intro arrives as an event on
 * the event bus instead of being typed. Editing is chosen by passing a MoZuWorks in the moZuWorks
 * extra, parsed from the same JSON that was seeded, so the screen and the server agree on the
 * record. Saving then updates that row in place and keeps the fields that were not edited, such as
 * the cover path.
 */
package com.quavolor.xjubenapp.mozu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MZWorksCreateActivityTest extends AppTestBase {

    @Test
    public void createsAModuleSetAfterNameAndIntro() throws Exception {
        loginAs("13900001502");
        MZWorksCreateActivity activity = Robolectric.buildActivity(MZWorksCreateActivity.class).setup().get();
        // The request count must be the same after the two refused saves, so validation runs
        // before any network call.
        int before = server.requestCount();
        click(activity, R.id.ll_right2);
        assertEquals("请先输入名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_works_info, "山海模组");
        click(activity, R.id.ll_right2);
        assertEquals("请先输入简介", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());

        // The intro is delivered as a TaggedValue with tag 5 posted through EventBusUtils, and the
        // label is checked straight after with no wait.
        EventBusUtils.postWrapped(new TaggedValue<>(5, "上古异兽"));
        assertEquals("上古异兽", ((TextView) activity.findViewById(R.id.tv_works_intro)).getText().toString());
        click(activity, R.id.ll_right2);
        // The screen finishing is the sign that the save request returned.
        waitFor(activity::isFinishing);
        JsonObject stored = server.records("moZuWorks").get(0);
        assertEquals("山海模组", stored.get("worksName").getAsString());
        assertEquals("上古异兽", stored.get("worksIntro").getAsString());
    }

    @Test
    public void renamesAnExistingModuleSet() throws Exception {
        String me = loginAs("13900001503").getUserid();
        String json = "{\"id\":\"w1\",\"userid\":\"" + me + "\",\"worksName\":\"旧名\",\"worksIntro\":\"简介\"}";
        // The seeded row and the extra come from the same json, so id w1 names one record on both
        // sides.
        seed(server, "moZuWorks", json);
        MZWorksCreateActivity activity = Robolectric.buildActivity(MZWorksCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MZWorksCreateActivity.class)
                        .putExtra("moZuWorks", new Gson().fromJson(json, MoZuWorks.class))).setup().get();
        assertEquals("旧名", ((TextView) activity.findViewById(R.id.et_works_info)).getText().toString());
        type(activity, R.id.et_works_info, "新名");
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        // Still one row means the save updated w1 instead of adding a second set, and the intro
        // that was not edited is kept.
        assertEquals(1, server.records("moZuWorks").size());
        assertEquals("新名", server.records("moZuWorks").get(0).get("worksName").getAsString());
        assertEquals("简介", server.records("moZuWorks").get(0).get("worksIntro").getAsString());
    }

    @Test
    public void renamingKeepsTheCoverWhenNoNewOneIsUploaded() throws Exception {
        String me = loginAs("13900001504").getUserid();
        String json = "{\"id\":\"w2\",\"userid\":\"" + me + "\",\"worksName\":\"旧名\",\"worksIntro\":\"简介\",\"worksPic\":\"files/cover.png\"}";
        seed(server, "moZuWorks", json);
        MZWorksCreateActivity activity = Robolectric.buildActivity(MZWorksCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MZWorksCreateActivity.class)
                        .putExtra("moZuWorks", new Gson().fromJson(json, MoZuWorks.class))).setup().get();
        type(activity, R.id.et_works_info, "新名");
        click(activity, R.id.ll_right2);
        waitFor(activity::isFinishing);
        // No new cover was picked, so the stored worksPic must survive the rename unchanged.
        assertEquals("files/cover.png", server.records("moZuWorks").get(0).get("worksPic").getAsString());
    }
}
