/*
 * Tests the list of worlds that the signed-in user created. Rows show each world name with '异世界'
 * appended, and other users' worlds are left out. Editing a listed world and creating a new one
 * both open WorldCreateActivity, told apart by whether a worldInfo extra is present.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.home.WorldCreateActivity;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyWorldListActivityTest extends AppTestBase {

    @Test
    public void listsTheWorldsICreatedAndOpensThemForEditing() throws Exception {
        String me = loginAs("13900000701").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"" + me + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"userid\":\"" + me + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"w3\",\"worldName\":\"蓬莱\",\"userid\":\"1\"}");
        MyWorldListActivity activity = Robolectric.buildActivity(MyWorldListActivity.class).setup().get();
        assertEquals("创建异世界", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows show worldName followed by '异世界', so world 青丘 appears as 青丘异世界.
        waitFor(() -> shows(list, "青丘异世界") && shows(list, "长安异世界"));
        assertFalse(shows(list, "蓬莱异世界"));

        // Only the ll_name part of the row is clicked, and the intent it starts must carry w2.
        row(list, "长安异世界").findViewById(R.id.ll_name).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldCreateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("w2", ((WorldInfo) edit.getSerializableExtra("worldInfo")).getWid());

        click(activity, R.id.ll_right);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldCreateActivity.class.getName(), create.getComponent().getClassName());
        // Without a worldInfo extra, WorldCreateActivity is opened for a new world.
        assertNull(create.getSerializableExtra("worldInfo"));
    }
}
