/*
 * Exercises the chapter editor opened on one stored chapter whose content is "山". Saving sends the
 * trimmed text to the server's "chapterInfo" table, and over-long text is stopped before any
 * request. The punctuation buttons insert at the cursor, with undo and redo over those inserts,
 * and the tools dialog leads to the name generator. openChapter seeds the record and passes an
 * equal ChapterInfo extra, and stored reads the content of that record.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.ChapterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChapterDetailActivityTest extends AppTestBase {

    private ChapterDetailActivity openChapter() throws Exception {
        String me = loginAs("13900001406").getUserid();
        String chapter = "{\"cid\":\"c1\",\"userid\":\"" + me + "\",\"content\":\"山\",\"updateTime\":\"2026-12-01T08:00:00Z\"}";
        seed(server, "chapterInfo", chapter);
        return Robolectric.buildActivity(ChapterDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChapterDetailActivity.class).putExtra("chapterInfo", new Gson().fromJson(chapter, ChapterInfo.class))).setup().get();
    }

    /**
     * Only one chapter is ever seeded, so index 0 is the edited record.
     */
    private String stored() {
        return server.records("chapterInfo").get(0).get("content").getAsString();
    }

    @Test
    public void savesTheTypedTextTrimmed() throws Exception {
        ChapterDetailActivity activity = openChapter();
        EditText content = activity.findViewById(R.id.et_chapter_content);
        assertEquals("山", content.getText().toString());
        // Leading and trailing spaces are typed on purpose; the wait below expects the stored
        // content without them.
        type(activity, R.id.et_chapter_content, "  青丘之山，有兽焉  ");
        click(activity, R.id.ll_title_text_right);
        waitFor(() -> "青丘之山，有兽焉".equals(stored()));
    }

    @Test
    public void punctuationGoesInAtTheCursorAndUndoRedoWalkTheEdits() throws Exception {
        ChapterDetailActivity activity = openChapter();
        EditText content = activity.findViewById(R.id.et_chapter_content);
        // Position 1 is the end of the one-character text, so the quote pair is appended after
        // "山".
        content.setSelection(1);
        click(activity, R.id.ll_yinhao);
        assertEquals("山“”", content.getText().toString());
        // The full stop lands between the quotes, which shows that the quote button leaves the
        // cursor inside the pair.
        click(activity, R.id.ll_juhao);
        assertEquals("山“。”", content.getText().toString());
        // Undo removes only the last insert and redo puts it back, so each button press is one
        // undo step.
        click(activity, R.id.ll_undo);
        assertEquals("山“”", content.getText().toString());
        click(activity, R.id.ll_redo);
        assertEquals("山“。”", content.getText().toString());
    }

    @Test
    public void textOverTenThousandCharactersIsNotSent() throws Exception {
        ChapterDetailActivity activity = openChapter();
        int before = server.requestCount();
        // 10001 copies of one character, one over the 10000 limit that the toast names.
        type(activity, R.id.et_chapter_content, new String(new char[10001]).replace('\0', '字'));
        click(activity, R.id.ll_title_text_right);
        waitForToast("正文字数不能超过10000字");
        // No request goes out, and the stored content is still "山".
        assertEquals(before, server.requestCount());
        assertEquals("山", stored());
    }

    @Test
    public void theToolsOpenTheNameGenerator() throws Exception {
        ChapterDetailActivity activity = openChapter();
        click(activity, R.id.ll_title_func_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameActivity.class.getName(), next.getComponent().getClassName());
    }
}
