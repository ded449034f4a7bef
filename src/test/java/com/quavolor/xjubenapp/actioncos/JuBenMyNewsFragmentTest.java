/*
 * Checks the list of followed scripts. A script is listed only when the user has a chatSession of
 * chatType 2 whose sid equals the script's nid. Its row shows the session's last content after a
 * colon, plus the unread count. Tapping the row opens RoleNewsDetailActivity with the script, with
 * msgNum at 0.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.junit.Test;

public class JuBenMyNewsFragmentTest extends AppTestBase {

    @Test
    public void listsTheFollowedScriptsWithUnreadCountsAndOpensOne() throws Exception {
        String me = loginAs("13900000371").getUserid();
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"userid\":\"20001\",\"title\":\"雨夜客栈\",\"roleNickname\":\"掌柜\",\"updateTime\":\"2026-01-01T00:00:00Z\"}");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n2\",\"userid\":\"20001\",\"title\":\"未关注的剧本\",\"updateTime\":\"2026-01-01T00:00:00Z\"}");
        // This chatType 2 session with sid n1 ties the user to script n1; n2 has no session, so it
        // stays out of the list.
        seed(server, "chatSession", "{\"sid\":\"n1\",\"userid\":\"" + me + "\",\"chatType\":2,\"unreadNum\":3,\"lastContent\":\"客官请坐\"}");
        JuBenMyNewsFragment fragment = host(JuBenMyNewsFragment.newInstance());

        waitFor(() -> shows(fragment.recyclerView, "雨夜客栈"));
        assertFalse(shows(fragment.recyclerView, "未关注的剧本"));
        // The last content is shown prefixed with ": ", and 3 is the seeded unreadNum.
        assertTrue(shows(fragment.recyclerView, ": 客官请坐") && shows(fragment.recyclerView, "3"));

        row(fragment.recyclerView, "雨夜客栈").performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RoleNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        WorldNewsRoleVo vo = (WorldNewsRoleVo) next.getSerializableExtra("worldNewsRoleInfo");
        assertEquals("n1", vo.getNid());
        // msgNum in the passed script is 0 even though the session held 3 unread.
        assertEquals(0, vo.getMsgNum().intValue());
    }
}
