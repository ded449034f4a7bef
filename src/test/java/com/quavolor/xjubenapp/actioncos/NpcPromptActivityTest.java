/*
 * Checks the NPC setting screen of a talk. Setup seeds session t1 with an npcRid and a stored
 * prompt, then opens NpcPromptActivity with the talk under the extra key CityCosTalk. It waits
 * until the stored name and prompt fill the form. Saving a new name writes it while keeping the
 * prompt unchanged. A blank name is refused without a request.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NpcPromptActivityTest extends AppTestBase {
    private NpcPromptActivity activity;

    @Before
    public void openStoredSetting() throws Exception {
        String me = loginAs("13900000171").getUserid();
        seed(server, "chatSession", "{\"sid\":\"t1\",\"userid\":\"" + me + "\",\"chatType\":1,\"npcRid\":\"c1\"}");
        seed(server, "talkPromptInfo", "{\"tid\":\"t1\",\"userid\":\"" + me + "\",\"roleName\":\"老僧\",\"prompt\":\"慈悲为怀，话少\",\"rolePhoto\":\"\"}");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        // The extra key here is CityCosTalk with a capital C, unlike cityCosTalk used for the talk
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NpcPromptActivity.class).putExtra("CityCosTalk", talk);
        activity = Robolectric.buildActivity(NpcPromptActivity.class, intent).setup().get();
        // The form fills after a load from the server, so the name is awaited before the prompt is
        // checked.
        waitFor(() -> activity.etWorksName.getText().toString().equals("老僧"));
        assertEquals("慈悲为怀，话少", activity.tvWorksIntro.getText().toString());
    }

    @Test
    public void savesTheEditedNpcSetting() {
        type(activity, R.id.et_works_name, "小沙弥");
        click(activity, R.id.ll_right3);
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject prompt = server.table("talkPromptInfo").get(0);
            assertEquals("小沙弥", prompt.get("roleName").getAsString());
            // Only the name was typed, so the prompt must be stored unchanged.
            assertEquals("慈悲为怀，话少", prompt.get("prompt").getAsString());
        }
    }

    @Test
    public void anEmptyNameIsRefusedWithoutARequest() {
        // A single space counts as empty, so the name is trimmed before it is checked.
        type(activity, R.id.et_works_name, " ");
        int before = server.requestCount();
        click(activity, R.id.ll_right3);
        assertEquals("请先设定角色姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
