/*
 * Tests the module list of one set. openWorks signs in and seeds set w1 with one of the user's
 * modules plus a module from another set and user. It then opens MoZuActivity with w1 in the works
 * extra. The tests check that only w1's modules are listed, and that tapping a row starts
 * MoZuCreateActivity with both the module and its set. Deleting goes module first, then the whole
 * set, each confirmed in a dialog.
 */
package com.quavolor.xjubenapp.mozu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MoZu;
import com.quavolor.xjubenapp.model.MoZuWorks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MoZuActivityTest extends AppTestBase {

    /**
     * Returns as soon as the activity is set up; the list fills later, so callers wait for a row
     * before touching it.
     */
    private MoZuActivity openWorks() throws Exception {
        String me = loginAs("13900001505").getUserid();
        String works = "{\"id\":\"w1\",\"userid\":\"" + me + "\",\"worksName\":\"山海模组\"}";
        seed(server, "moZuWorks", works);
        seed(server, "moZu", "{\"id\":\"m1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"title\":\"青丘\",\"content\":\"九尾狐\","
                + "\"intro\":\"九尾狐\",\"updateTime\":\"2026-12-01T08:00:00Z\"}");
        // m2 belongs to set w9 and user 1, so it must never appear in w1's list.
        seed(server, "moZu", "{\"id\":\"m2\",\"wid\":\"w9\",\"userid\":\"1\",\"title\":\"别处\",\"intro\":\"无\",\"updateTime\":\"2026-12-01T08:00:00Z\"}");
        return Robolectric.buildActivity(MoZuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoZuActivity.class)
                .putExtra("works", new Gson().fromJson(works, MoZuWorks.class))).setup().get();
    }

    @Test
    public void listsTheModulesOfTheSetAndOpensOne() throws Exception {
        MoZuActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘"));
        assertFalse(shows(list, "别处"));
        // '3字' matches the three characters of m1's text 九尾狐, which is both its content and its
        // intro.
        assertEquals(true, shows(list, "3字"));

        row(list, "青丘").findViewById(R.id.ll_chapter_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoZuCreateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("m1", ((MoZu) open.getSerializableExtra("mozu")).getId());
        assertEquals("w1", ((MoZuWorks) open.getSerializableExtra("moZuWorks")).getId());
    }

    @Test
    public void deletesAModuleAndThenTheSet() throws Exception {
        MoZuActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘"));
        row(list, "青丘").findViewById(R.id.ll_func).performClick();
        // ll_item1 in the dialog opened from the row deletes the module; afterwards only m2, from
        // the other set, is left on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitFor(() -> !shows(list, "青丘"));
        assertEquals(1, server.records("moZu").size());

        // The toolbar's ll_func opens the same kind of dialog for the set itself; its first item
        // deletes the set and closes the screen.
        click(activity, R.id.ll_func);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, server.records("moZuWorks").size());
    }
}
