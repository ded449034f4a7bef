/*
 * Robolectric tests of the worlds tab, which shows 全部 and 我的 tabs. Its title-bar button must start
 * WorldCreateActivity for a logged-in user and LoginActivity when no user is stored. It must start
 * nothing when the tab is removed before its pending request answers.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.home.WorldCreateActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.newworld.all.WorldMyFragment;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

public class WorldNewFragmentTest extends AppTestBase {

    /** The tab's pages are shared instances; each test hosts fresh ones. */
    @Before
    public void freshPages() throws Exception {
        Worlds.freshPages(WorldAllFragment.class, WorldMyFragment.class);
    }

    @Test
    public void showsTheAllAndMyPagesAndTheAddButtonOpensWorldCreation() throws Exception {
        loginAs("13900000115");
        WorldNewFragment fragment = host(new WorldNewFragment());
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_layout_news);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(1).getText().toString());

        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        // The create screen only starts after an answer comes back, so the test waits for it
        // before reading the started intent.
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        assertEquals(WorldCreateActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedOutUserIsSentToLogIn() throws Exception {
        // With no stored user the button starts LoginActivity at once, which is why no wait comes
        // before the check.
        UserPrefs.clearUser();
        WorldNewFragment fragment = host(new WorldNewFragment());
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheLevelCheckAnswersOpensNothing() throws Exception {
        loginAs("13900000116");
        WorldNewFragment fragment = host(new WorldNewFragment());
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        fragment.getView().findViewById(R.id.ll_title_right).performClick();
        // The tap shows a loading dialog while its request is out; it is kept so its dismissal can
        // be watched.
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The dialog closing marks the answer as handled even though the fragment is gone, and no
        // activity may start from it.
        waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
