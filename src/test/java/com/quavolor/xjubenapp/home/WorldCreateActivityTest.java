/*
 * Edits an existing world. openOwnWorld logs in, seeds the user's world w1 and another user's w2
 * into "worldInfo", and opens the editor with w1 as a WorldInfo extra parsed from the same JSON.
 * The tests check the type label drawn from worldType, saving a new name in place, the rules that
 * refuse a name before any request, and deletion through the confirm dialog.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WorldCreateActivityTest extends AppTestBase {

    private WorldCreateActivity openOwnWorld() throws Exception {
        User me = loginAs("13900000116");
        String world = "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"worldIntroduce\":\"狐族的山\",\"worldPic\":\"upload/1.png\",\"worldType\":2,\"joinFlag\":1,\"userid\":\"" + me.getUserid() + "\"}";
        seed(server, "worldInfo", world);
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"userid\":\"1\"}");
        return Robolectric.buildActivity(WorldCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorldCreateActivity.class).putExtra("worldInfo", new Gson().fromJson(world, WorldInfo.class))).setup().get();
    }

    @Test
    public void savesTheEditedWorld() throws Exception {
        WorldCreateActivity activity = openOwnWorld();
        // worldType 2 in the seeded JSON is shown as this type label.
        assertEquals("古代原创", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        type(activity, R.id.et_works_info, "青丘山");
        click(activity, R.id.ll_right2);
        waitForToast("保存成功");
        assertTrue(activity.isFinishing());
        // Table reads happen inside synchronized(server), so they cannot interleave with other
        // code that locks the server.
        synchronized (server) {
            // The row at index 1 is w1 in every test here, so the save replaced w1's name and left
            // w2 at index 0 untouched.
            assertEquals("青丘山", server.table("worldInfo").get(1).get("worldName").getAsString());
            assertEquals("长安", server.table("worldInfo").get(0).get("worldName").getAsString());
        }
    }

    @Test
    public void anEmptyOrTooLongNameIsRefusedWithoutARequest() throws Exception {
        WorldCreateActivity activity = openOwnWorld();
        // A single space counts as an empty name.
        type(activity, R.id.et_works_info, " ");
        click(activity, R.id.ll_right2);
        waitForToast("请先输入名称");
        // Twenty-one characters, one more than the 20 the toast allows.
        type(activity, R.id.et_works_info, "一二三四五六七八九十一二三四五六七八九十一");
        click(activity, R.id.ll_right2);
        waitForToast("异世界名称不能大于20字");
        synchronized (server) {
            // After both refusals, w1 still has its seeded name.
            assertEquals("青丘", server.table("worldInfo").get(1).get("worldName").getAsString());
        }
    }

    @Test
    public void theOwnerDeletesTheWorld() throws Exception {
        WorldCreateActivity activity = openOwnWorld();
        click(activity, R.id.ll_right1);
        // ll_item1 in the confirm dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("删除成功");
        synchronized (server) {
            // Only w1 is removed; the other user's w2 remains as the sole row.
            assertEquals(1, server.table("worldInfo").size());
            assertEquals("w2", server.table("worldInfo").get(0).get("wid").getAsString());
        }
    }
}
