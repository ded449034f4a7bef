/*
 * Checks the world audit screen: it lists worlds that are still pending and records an approve or
 * reject verdict for the tapped one. Three worlds owned by the signed-in user are seeded, one with
 * no state, one with state 0 and one with state 1. The test then presses the dialog's buttons and
 * watches the seeded rows change.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WorldAuditActivityTest extends AppTestBase {

    @Test
    public void listsTheWorldsAndSendsAVerdictForTheTappedOne() throws Exception {
        String me = loginAs("13900000301").getUserid();
        JsonObject qingqiu = seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"" + me + "\"}");
        // State 0 and a missing state both count as waiting for audit, so these two worlds are
        // expected in the list.
        JsonObject changan = seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"长安\",\"userid\":\"" + me + "\",\"state\":0}");
        seed(server, "worldInfo", "{\"wid\":\"w3\",\"worldName\":\"蓬莱\",\"userid\":\"" + me + "\",\"state\":1}");
        WorldAuditActivity activity = Robolectric.buildActivity(WorldAuditActivity.class).setup().get();
        assertEquals("异世界审核", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘异世界") && shows(list, "长安异世界"));
        assertFalse(shows(list, "蓬莱异世界")); // passed already

        // The negative button rejects the world, which the server stores as state 3.
        row(list, "长安异世界").findViewById(R.id.ll_audit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> changan.get("state").getAsInt() == 3);

        // The positive button approves the world and stores state 1.
        row(list, "青丘异世界").findViewById(R.id.ll_audit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This row was seeded without a state field, so the test first waits for the field to
        // appear and then reads its value.
        waitFor(() -> qingqiu.has("state"));
        assertEquals(1, qingqiu.get("state").getAsInt());
    }
}
