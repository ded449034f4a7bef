/*
 * Hosts the works fragment over seeded "worksInfo" and "chapterInfo" records. It checks that only
 * the user's works are listed and that each row sums up its chapters. A tap on the row opens the
 * chapter list, while a tap on the name part opens the works editor; both pass the WorksInfo as
 * the "worksInfo" extra.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorksInfo;

import org.junit.Test;

public class WorksFragmentTest extends AppTestBase {

    @Test
    public void listsMyWorksWithTheirChapterCountsAndOpensTheChapters() throws Exception {
        String me = loginAs("13900001411").getUserid();
        seed(server, "worksInfo", "{\"wid\":\"k1\",\"worksname\":\"山海\",\"userid\":\"" + me + "\"}");
        seed(server, "worksInfo", "{\"wid\":\"k2\",\"worksname\":\"别人的作品\",\"userid\":\"1\"}");
        seed(server, "chapterInfo", "{\"cid\":\"c1\",\"worksid\":\"k1\",\"userid\":\"" + me + "\",\"content\":\"青丘之山\"}");
        seed(server, "chapterInfo", "{\"cid\":\"c2\",\"worksid\":\"k1\",\"userid\":\"" + me + "\",\"content\":\"有兽\"}");
        WorksFragment fragment = host(new WorksFragment());
        waitFor(() -> shows(fragment.recyclerView, "山海"));
        assertFalse(shows(fragment.recyclerView, "别人的作品"));
        // The summary counts the chapters with worksid "k1" and adds up their content lengths: 2
        // chapters, 4 plus 2 characters, 6 in total.
        assertEquals(true, shows(fragment.recyclerView, "2篇戏文 · 共6字"));

        // A tap on the row itself opens ChapterActivity; the ll_name child used in the next test
        // goes to the editor instead.
        row(fragment.recyclerView, "山海").performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k1", ((WorksInfo) open.getSerializableExtra("worksInfo")).getWid());
    }

    @Test
    public void tappingTheNameOpensTheWorksForEditing() throws Exception {
        String me = loginAs("13900001412").getUserid();
        seed(server, "worksInfo", "{\"wid\":\"k1\",\"worksname\":\"山海\",\"userid\":\"" + me + "\"}");
        WorksFragment fragment = host(new WorksFragment());
        waitFor(() -> shows(fragment.recyclerView, "山海"));

        // The name view inside the row has its own click target, separate from the row's.
        row(fragment.recyclerView, "山海").findViewById(R.id.ll_name).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(com.quavolor.xjubenapp.works.WorksCreateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k1", ((WorksInfo) open.getSerializableExtra("worksInfo")).getWid());
    }
}
