/*
 * Checks the chapter editor for a world: it saves a new chapter with a trimmed title, refuses a
 * short body or a blank title without sending a request, and deletes an existing chapter. open()
 * always passes world w1 and either a chapter or null in the intent, and null means a new chapter.
 * Each test waits for the activity to finish before it reads the server tables.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldChapterInfo;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WorldChapterAddActivityTest extends AppTestBase {

    /**
     * This text is 25 characters long, above the 20-character minimum the editor enforces on the
     * body.
     */
    private static final String BODY = "狐族的少年走出青丘，第一次看见山外的长安城与灯火。";

    /**
     * A null chapter opens the editor in create mode; a chapter that is passed in fills the fields
     * and allows delete.
     */
    private WorldChapterAddActivity open(WorldChapterInfo chapter) {
        WorldInfo world = new WorldInfo();
        world.setWid("w1");
        world.setWorldName("青丘");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldChapterAddActivity.class)
                .putExtra("worldInfo", world).putExtra("chapterInfo", chapter);
        return Robolectric.buildActivity(WorldChapterAddActivity.class, intent).setup().get();
    }

    @Test
    public void savesANewChapterOfTheWorld() throws Exception {
        String me = loginAs("13900000201").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\"}");
        WorldChapterAddActivity activity = open(null);
        // The delete button ll_right1 stays hidden while a new chapter is being written.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right1).getVisibility());
        // The title is padded with spaces so the test can check that only 出山 is stored.
        type(activity, R.id.et_news_title, " 出山 ");
        type(activity, R.id.et_content, BODY);
        click(activity, R.id.ll_right2);

        // Finishing is the signal that the save request completed, so the table is read only after
        // it.
        waitFor(activity::isFinishing);
        JsonObject chapter = server.table("worldChapterInfo").get(0);
        assertEquals("出山", chapter.get("title").getAsString());
        assertEquals(BODY, chapter.get("content").getAsString());
        assertEquals("w1", chapter.get("wid").getAsString());
        // The chapter is stamped with the signed-in user's id and the world id from the intent.
        assertEquals(me, chapter.get("userid").getAsString());
    }

    @Test
    public void shortTextOrAMissingTitleIsRefusedWithoutARequest() throws Exception {
        loginAs("13900000202");
        WorldChapterAddActivity activity = open(null);
        // The request count must stay at this value through both refused attempts.
        int before = server.requestCount();
        type(activity, R.id.et_news_title, "出山");
        // A three-character body is below the 20-character minimum, so the body toast is shown
        // even though the title is valid.
        type(activity, R.id.et_content, "太短了");
        click(activity, R.id.ll_right2);
        assertEquals("正文字数不能少于20字", ShadowToast.getTextOfLatestToast());

        // A title of spaces counts as missing once trimmed, so with a valid body the title toast
        // is shown.
        type(activity, R.id.et_news_title, "  ");
        type(activity, R.id.et_content, BODY);
        click(activity, R.id.ll_right2);
        assertEquals("请先输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void showsAndDeletesAnExistingChapter() throws Exception {
        String me = loginAs("13900000203").getUserid();
        // The stored row shares cid c1 with the chapter passed in, so deleting by cid removes it.
        seed(server, "worldChapterInfo", "{\"cid\":\"c1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"title\":\"出山\"}");
        WorldChapterInfo chapter = new WorldChapterInfo();
        chapter.setCid("c1");
        chapter.setTitle("出山");
        chapter.setContent(BODY);
        WorldChapterAddActivity activity = open(chapter);
        assertEquals("出山", ((EditText) activity.findViewById(R.id.et_news_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right1).getVisibility());
        // ll_right1 is the delete button, visible now because a chapter was passed in.
        click(activity, R.id.ll_right1);

        waitFor(activity::isFinishing);
        assertTrue(server.table("worldChapterInfo").isEmpty());
    }
}
