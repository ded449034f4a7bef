/*
 * Covers the chapter list of one work. openWorks logs in and seeds a work owned by the user, one
 * chapter in that work, and one chapter of another work by another user. It then opens the
 * activity with the work as a WorksInfo extra parsed from the same JSON. The tests check that only
 * chapters carrying the work's id are listed, that a row tap or the add button opens the chapter
 * editor, and that deleting through the row's dialog removes the server record.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.ChapterInfo;
import com.quavolor.xjubenapp.model.WorksInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChapterActivityTest extends AppTestBase {

    private ChapterActivity openWorks() throws Exception {
        String me = loginAs("13900001405").getUserid();
        String works = "{\"wid\":\"k1\",\"worksname\":\"山海\",\"userid\":\"" + me + "\"}";
        seed(server, "worksInfo", works);
        seed(server, "chapterInfo", "{\"cid\":\"c1\",\"worksid\":\"k1\",\"userid\":\"" + me
                + "\",\"content\":\"青丘之山\",\"updateTime\":\"2026-12-01T08:00:00Z\"}");
        seed(server, "chapterInfo", "{\"cid\":\"c2\",\"worksid\":\"k9\",\"userid\":\"1\",\"content\":\"别的作品\",\"updateTime\":\"2026-12-01T08:00:00Z\"}");
        // The extra is built from the same JSON that was seeded, so the activity's wid "k1"
        // matches the stored work.
        return Robolectric.buildActivity(ChapterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra("worksInfo", new Gson().fromJson(works, WorksInfo.class))).setup().get();
    }

    @Test
    public void listsTheChaptersOfTheWorkAndAddsOne() throws Exception {
        ChapterActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘之山"));
        // c2 belongs to works "k9", so the list filters by the opened work's id.
        assertFalse(shows(list, "别的作品"));

        row(list, "青丘之山").findViewById(R.id.ll_chapter_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", ((ChapterInfo) open.getSerializableExtra("chapterInfo")).getCid());

        click(activity, R.id.ll_title_right);
        // peek leaves the intent queued, so the getNextStartedActivity below can still take it;
        // the wait covers the add step, which only opens the editor after its server call.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ChapterInfo added = (ChapterInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("chapterInfo");
        assertEquals("k1", added.getWorksid());
        // Two seeded chapters plus the new one make three records, so adding stores the chapter
        // before opening it.
        assertEquals(3, server.records("chapterInfo").size());
    }

    @Test
    public void deletesAChapterAfterConfirming() throws Exception {
        ChapterActivity activity = openWorks();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "青丘之山"));
        row(list, "青丘之山").findViewById(R.id.ll_func).performClick();
        // ll_item1 in the row's menu dialog is the delete choice that the test confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        waitForToast("成功");
        waitFor(() -> !shows(list, "青丘之山"));
        // Only c1 is removed: two records minus one leaves the other work's c2.
        assertEquals(1, server.records("chapterInfo").size());
        assertEquals("c2", server.records("chapterInfo").get(0).get("cid").getAsString());
    }
}
