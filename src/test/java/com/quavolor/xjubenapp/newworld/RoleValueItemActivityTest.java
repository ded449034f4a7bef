/*
 * Tests the editor for one role value. open signs in and starts RoleValueItemActivity with world
 * w1, a message for role r1 and type 2. When JSON is given, open also passes the value to edit in
 * valueInfo. Saving a name and a number writes a row tied to r1 and w1 and closes the screen. A
 * missing number is refused before any request, and deleting a stored value leaves the role's
 * other value.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleValueItemActivityTest extends AppTestBase {

    private RoleValueItemActivity open(String valueJson) throws Exception {
        loginAs("13900000111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleValueItemActivity.class)
                .putExtra("worldInfo", new Gson().fromJson("{\"wid\":\"w1\",\"worldName\":\"青丘\"}", WorldInfo.class))
                .putExtra("msgInfo", new Gson().fromJson("{\"rid\":\"r1\",\"nid\":\"n1\",\"mid\":\"m1\"}", WorldNewsMsgInfo.class))
                .putExtra("type", 2);
        // Without valueInfo the screen starts with empty fields for a new value.
        if (valueJson != null) intent.putExtra("valueInfo", new Gson().fromJson(valueJson, WorldRoleValueInfo.class));
        return Robolectric.buildActivity(RoleValueItemActivity.class, intent).setup().get();
    }

    @Test
    public void savesANewValueForTheRoleInTheWorld() throws Exception {
        RoleValueItemActivity activity = open(null);
        type(activity, R.id.name, "体力");
        type(activity, R.id.num, "80");
        click(activity, R.id.btn_confirm);
        // The test waits for the success toast, then checks the finish with no further wait.
        waitForToast("保存成功");
        assertTrue(activity.isFinishing());
        synchronized (server) {
            JsonObject value = server.table("worldRoleValueInfo").get(0);
            assertEquals("体力", value.get("title").getAsString());
            // The number typed as the string '80' is stored as the integer vNumber 80.
            assertEquals(80, value.get("vNumber").getAsInt());
            assertEquals("r1", value.get("roleid").getAsString());
            assertEquals("w1", value.get("wid").getAsString());
        }
    }

    @Test
    public void emptyNameOrNumberIsRefusedWithoutARequest() throws Exception {
        RoleValueItemActivity activity = open(null);
        int before = server.requestCount();
        type(activity, R.id.name, "体力");
        click(activity, R.id.btn_confirm);
        // Only a name is typed; the empty number alone causes the refusal, which sends nothing.
        waitForToast("数据项不能不能为空");
        assertEquals(before, server.requestCount());
    }

    @Test
    public void deletesAStoredValue() throws Exception {
        String stored = "{\"vid\":\"v1\",\"title\":\"体力\",\"vType\":2,\"vNumber\":80,\"wid\":\"w1\",\"roleid\":\"r1\"}";
        RoleValueItemActivity activity = open(stored);
        // The rows are seeded after the activity opens, so the 80 already shown in num comes from
        // the valueInfo extra.
        seed(server, "worldRoleValueInfo", stored);
        seed(server, "worldRoleValueInfo", "{\"vid\":\"v2\",\"title\":\"魔力\",\"vType\":2,\"wid\":\"w1\",\"roleid\":\"r1\"}");
        assertEquals("80", ((android.widget.EditText) activity.findViewById(R.id.num)).getText().toString());
        click(activity, R.id.btn_del);
        waitForToast("删除成功");
        synchronized (server) {
            assertEquals(1, server.table("worldRoleValueInfo").size());
            // Only v1, the value on screen, is removed; v2 of the same role stays.
            assertEquals("v2", server.table("worldRoleValueInfo").get(0).get("vid").getAsString());
        }
    }
}
