package com.quavolor.xjubenapp.ai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

public class AllAiRoleActivityTest extends AppTestBase {
    private AllAiRoleActivity activity;

    /** Whether the view or one of its descendants is a TextView showing the text (shared by the role-play tests). */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Stores a record first in one of the stub server's tables, as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    @Before
    public void openForOwnWorld() throws Exception {
        String me = loginAs("13900000111").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"" + me + "\",\"worldName\":\"长安\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"a1\",\"userid\":\"1\",\"isAi\":10,\"roleName\":\"小狐\",\"roleIntro\":\"会说话的狐狸\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"a2\",\"userid\":\"1\",\"isAi\":10,\"roleName\":\"铁面\"}");
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAiRoleActivity.class).putExtra("worldInfo", world);
        activity = Robolectric.buildActivity(AllAiRoleActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "小狐") && shows(activity.recyclerView, "铁面"));
    }

    @Test
    public void invitesTheChosenAiRoleIntoTheWorld() {
        activity.recyclerView.getChildAt(1).performClick();
        click(activity, R.id.ll_title_text_right);
        waitFor(activity::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject member = server.table("worldRoleInfo").get(server.table("worldRoleInfo").size() - 1);
            assertEquals("w1", member.get("wid").getAsString());
            assertEquals("小狐", member.get("roleName").getAsString());
        }
    }

    @Test
    public void nothingChosenIsRefusedWithoutARequest() {
        int before = server.requestCount();
        click(activity, R.id.ll_title_text_right);
        assertEquals("请先选择角色", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }
}
