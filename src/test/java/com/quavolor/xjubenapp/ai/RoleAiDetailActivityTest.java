/*
 * Drives RoleAiDetailActivity, the editor for one aiTalkInfo command of role r1. open() builds the
 * activity with the role and an optional existing command, and a null command means a new one. The
 * tests save a new command with an attribute section, change an existing command in place, step
 * through each validation toast with no request sent, and switch a stored attribute off so that
 * isMore is saved as 0.
 */
package com.quavolor.xjubenapp.ai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.AITalkInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RoleAiDetailActivityTest extends AppTestBase {

    /**
     * A null talk leaves the talkInfo extra null, which the tests use for the new-command case.
     */
    private RoleAiDetailActivity open(AITalkInfo talk) {
        WorldRoleInfo role = new WorldRoleInfo();
        role.setRid("r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleAiDetailActivity.class)
                .putExtra("worldRoleInfo", role).putExtra("talkInfo", talk);
        return Robolectric.buildActivity(RoleAiDetailActivity.class, intent).setup().get();
    }

    @Test
    public void savesANewCommandWithItsAttribute() throws Exception {
        String me = loginAs("13900001202").getUserid();
        RoleAiDetailActivity activity = open(null);
        type(activity, R.id.et_question, "摸摸头");
        type(activity, R.id.et_answer, "小狐蹭了蹭你的手");
        // rl_to_more toggles the attribute section. One click turns it on here, which is why
        // isMore is expected to be 1.
        click(activity, R.id.rl_to_more);
        type(activity, R.id.et_attr_name, "好感");
        type(activity, R.id.et_attr_num, "5");
        // The typed 5 and 2 come back as attrValue 5 and attrTime 2, stored as numbers.
        type(activity, R.id.et_attr_time, "2");
        click(activity, R.id.btn_summit);
        waitFor(activity::isFinishing);
        synchronized (server) {
            JsonObject talk = server.table("aiTalkInfo").get(0);
            assertEquals(me, talk.get("userid").getAsString());
            assertEquals("r1", talk.get("roleid").getAsString());
            assertEquals("摸摸头", talk.get("question").getAsString());
            assertEquals("小狐蹭了蹭你的手", talk.get("answer").getAsString());
            assertEquals("好感", talk.get("attrName").getAsString());
            // isMore is expected as the number 1 rather than a boolean.
            assertEquals(1, talk.get("isMore").getAsInt());
            assertEquals(5, talk.get("attrValue").getAsInt());
            assertEquals(2, talk.get("attrTime").getAsInt());
        }
    }

    @Test
    public void changesAnExistingCommand() throws Exception {
        String me = loginAs("13900001203").getUserid();
        JsonObject stored = seed(server, "aiTalkInfo", "{\"tid\":\"t1\",\"userid\":\"" + me + "\",\"roleid\":\"r1\",\"question\":\"你好\",\"answer\":\"嗯\"}");
        // The seeded row is turned back into an AITalkInfo through Gson, so the editor starts from
        // exactly what the server holds.
        RoleAiDetailActivity activity = open(new Gson().fromJson(stored, AITalkInfo.class));
        // The stored question is already in the field when the screen opens.
        assertEquals("你好", activity.etQuestion.getText().toString());
        type(activity, R.id.et_answer, "你好呀");
        click(activity, R.id.btn_summit);
        waitFor(activity::isFinishing);
        synchronized (server) {
            // Still one row: saving an existing command updates t1 rather than adding another.
            assertEquals(1, server.table("aiTalkInfo").size());
            assertEquals("你好呀", server.find("aiTalkInfo", "tid", "t1").get("answer").getAsString());
        }
    }

    @Test
    public void emptyOrWrongInputIsRefusedWithoutARequest() throws Exception {
        loginAs("13900001204");
        RoleAiDetailActivity activity = open(null);
        int before = server.requestCount();
        // Each later click has one more field filled, so the toasts follow the editor's check
        // order: question, then answer, then, with the attribute turned on, its name and then its
        // value.
        click(activity, R.id.btn_summit);
        assertEquals("请先填写指令", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_question, "摸摸头");
        click(activity, R.id.btn_summit);
        assertEquals("请先填写指令回应", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_answer, "蹭蹭");
        click(activity, R.id.rl_to_more);
        click(activity, R.id.btn_summit);
        assertEquals("名称内容错误", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_attr_name, "好感");
        // With a name present, a value of 0 is refused.
        type(activity, R.id.et_attr_num, "0");
        click(activity, R.id.btn_summit);
        assertEquals("固定值内容错误", ShadowToast.getTextOfLatestToast());
        // None of the four refusals sent a request.
        assertEquals(before, server.requestCount());
    }

    @Test
    public void switchingTheAttributeOffSavesTheCommandWithoutIt() throws Exception {
        String me = loginAs("13900001205").getUserid();
        // The command is stored with isMore 1 and attribute fields, so the editor opens with the
        // section on.
        JsonObject stored = seed(server, "aiTalkInfo", "{\"tid\":\"t2\",\"userid\":\"" + me + "\",\"roleid\":\"r1\",\"question\":\"你好\",\"answer\":\"嗯\",\"isMore\":1,\"attrName\":\"好感\",\"attrValue\":5,\"attrIsChange\":0,\"attrIsTime\":0}");
        RoleAiDetailActivity activity = open(new Gson().fromJson(stored, AITalkInfo.class));
        // A single click turns the section off again.
        click(activity, R.id.rl_to_more);
        click(activity, R.id.btn_summit);
        waitFor(activity::isFinishing);
        synchronized (server) {
            // Only isMore is checked here; the other attribute fields are not asserted.
            assertEquals(0, server.find("aiTalkInfo", "tid", "t2").get("isMore").getAsInt());
        }
    }
}
