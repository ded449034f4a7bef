/*
 * Tests the signed-in user's list of works. Rows show only the user's own works with a count of
 * chapters and characters. Tapping the card opens the chapters, and tapping the name opens the
 * editor, subject to a time gap between taps. Returning to the screen after a second page has
 * loaded reloads the first page instead of adding rows again.
 */
package com.quavolor.xjubenapp.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.home.ChapterActivity;
import com.quavolor.xjubenapp.model.WorksInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class WorksListActivityTest extends AppTestBase {

    @Test
    public void listsMyWorksWithTheirCountsAndOpensThem() throws Exception {
        String me = loginAs("13900001507").getUserid();
        seed(server, "worksInfo", "{\"wid\":\"k1\",\"worksname\":\"山海\",\"userid\":\"" + me + "\"}");
        seed(server, "worksInfo", "{\"wid\":\"k2\",\"worksname\":\"别人的\",\"userid\":\"1\"}");
        // The single chapter's content 青丘之山 has 4 characters, giving the summary 1篇戏文 · 共4字
        // asserted below.
        seed(server, "chapterInfo", "{\"cid\":\"c1\",\"worksid\":\"k1\",\"userid\":\"" + me + "\",\"content\":\"青丘之山\"}");
        WorksListActivity activity = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "山海"));
        assertFalse(shows(list, "别人的"));
        assertTrue(shows(list, "1篇戏文 · 共4字"));

        row(list, "山海").findViewById(R.id.card).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k1", ((WorksInfo) open.getSerializableExtra("worksInfo")).getWid());

        // Tapped right after the card, the name starts nothing. Once the main looper idles for a
        // second, the same tap opens the editor, so taps close together are ignored.
        row(list, "山海").findViewById(R.id.ll_name).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, "山海").findViewById(R.id.ll_name).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksCreateActivity.class.getName(), open.getComponent().getClassName());
        // The editor receives the same works, k1, under the worksInfo extra.
        assertEquals("k1", ((WorksInfo) open.getSerializableExtra("worksInfo")).getWid());
    }

    @Test
    public void returningAfterTheSecondPageShowsNoWorkTwice() throws Exception {
        String me = loginAs("13900001508").getUserid();
        // Twelve works fill a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) seed(server, "worksInfo", "{\"wid\":\"k" + i + "\",\"worksname\":\"集" + i + "\",\"userid\":\"" + me + "\"}");
        org.robolectric.android.controller.ActivityController<WorksListActivity> controller = Robolectric.buildActivity(WorksListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the first page triggers loading the second page.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Pausing and resuming makes the screen reload its list.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() != 12);
        // Waiting until the count leaves 12 and then finding 10 means the list was replaced by the
        // first page alone, not extended to 22.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
