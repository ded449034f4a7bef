/*
 * Checks that the script-list fragment shows the seeded scripts and that tapping one starts
 * RoleNewsDetailActivity with that script's WorldNewsRoleVo. It then builds the chat activity from
 * that very intent, which carries no chat session, to show the chat can load from the script
 * alone. JuBenFragmentTest.script builds each seeded row from an id, a title and a time.
 */
package com.quavolor.xjubenapp.juben.jixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.juben.JuBenFragmentTest;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JiXiFragmentTest extends AppTestBase {

    @Test
    public void listsTheScriptsAndOpensOne() throws Exception {
        loginAs("13900000351");
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n1", "长安夜宴", "2026-12-02T10:00:00Z"));
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n2", "江湖旧梦", "2026-12-01T10:00:00Z"));
        JiXiFragment fragment = host(new JiXiFragment());
        // The child count reaches two only after both seeded scripts have loaded.
        waitFor(() -> fragment.recyclerView.getChildCount() == 2);
        assertTrue(shows(fragment.recyclerView, "长安夜宴"));
        row(fragment.recyclerView, "江湖旧梦").performClick();
        // The started intent is read back from the hosting activity's shadow.
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RoleNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the tapped script, n2, not the first one in the list.
        assertEquals("n2", ((WorldNewsRoleVo) next.getSerializableExtra("worldNewsRoleInfo")).getNid());

        // the chat opens from the script alone: its session is the script's (sid = nid, world = wid)
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        // The world and a line of script n2 are seeded only now, after the list test, and before
        // the chat activity is built and loads them.
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"userid\":\"1\",\"worldName\":\"长安\"}");
        seed(server, "worldNewsMsgInfo", "{\"mid\":\"m1\",\"nid\":\"n2\",\"userid\":\"1\",\"flag\":3,\"content\":\"月上柳梢头\"}");
        RoleNewsDetailActivity chat = Robolectric.buildActivity(RoleNewsDetailActivity.class, next).setup().get();
        // Both views are found by id on the chat screen; the title joins the script title 江湖旧梦
        // with 异世界 and a bracketed count.
        waitFor(() -> shows(chat.findViewById(R.id.recycler_view), "月上柳梢头") && shows(chat.findViewById(R.id.title), "江湖旧梦异世界(2)"));
    }
}
