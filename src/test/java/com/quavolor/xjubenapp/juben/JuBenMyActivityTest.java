/*
 * Opens JuBenMyActivity with two seeded scripts and checks the two tab labels. It then finds the
 * JuBenNewsFragment among the activity's fragments and waits until both script titles appear in
 * its list. The rows come from JuBenFragmentTest.script.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JuBenMyActivityTest extends AppTestBase {

    @Test
    public void theLatestTabListsTheScripts() throws Exception {
        loginAs("13900000311");
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n1", "长安夜宴", "2026-12-02T10:00:00Z"));
        seed(server, "worldNewsRoleInfo", JuBenFragmentTest.script("n2", "江湖旧梦", "2026-12-01T10:00:00Z"));
        JuBenMyActivity activity = Robolectric.buildActivity(JuBenMyActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());
        JuBenNewsFragment latest = (JuBenNewsFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JuBenNewsFragment).findFirst().get();
        // Waiting for exactly two children ensures both rows are bound before shows looks for
        // their titles.
        waitFor(() -> latest.recyclerView.getChildCount() == 2);
        assertTrue(shows(latest.recyclerView, "长安夜宴"));
        assertTrue(shows(latest.recyclerView, "江湖旧梦"));
    }
}
