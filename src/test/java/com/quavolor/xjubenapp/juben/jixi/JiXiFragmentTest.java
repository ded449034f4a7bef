package com.quavolor.xjubenapp.juben.jixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.juben.JuBenFragmentTest;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.junit.Test;

public class JiXiFragmentTest extends AppTestBase {

    @Test
    public void listsTheScriptsAndOpensOne() throws Exception {
        loginAs("13900000351");
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n1", "长安夜宴", "2026-12-02T10:00:00Z"));
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n2", "江湖旧梦", "2026-12-01T10:00:00Z"));
        JiXiFragment fragment = host(new JiXiFragment());
        waitFor(() -> fragment.recyclerView.getChildCount() == 2);
        assertTrue(shows(fragment.recyclerView, "长安夜宴"));
        row(fragment.recyclerView, "江湖旧梦").performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RoleNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n2", ((WorldNewsRoleVo) next.getSerializableExtra("worldNewsRoleInfo")).getNid());
    }
}
