/*
 * Checks the name generator against names seeded into the server's "nameInfo" table, each with a
 * nameType and a sex. The list starts on nameType 0 with sex 0. The female, english and japanese
 * buttons only take effect once the title's right button is pressed. The search box filters by the
 * typed text, and tapping a row copies its name. open logs in and seeds four names; the
 * fresh-server test relies on names the server offers without any seeding.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NameActivityTest extends AppTestBase {

    private NameActivity open() throws Exception {
        loginAs("13900001407");
        seed(server, "nameInfo", "{\"name\":\"李白\",\"nameType\":0,\"sex\":0}");
        seed(server, "nameInfo", "{\"name\":\"杜甫\",\"nameType\":0,\"sex\":0}");
        seed(server, "nameInfo", "{\"name\":\"李清照\",\"nameType\":0,\"sex\":1}");
        seed(server, "nameInfo", "{\"name\":\"Alice\",\"nameType\":1,\"sex\":1}");
        return Robolectric.buildActivity(NameActivity.class).setup().get();
    }

    @Test
    public void showsNamesOfTheChosenKindAndCopiesATappedOne() throws Exception {
        NameActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "李白") && shows(list, "杜甫"));
        // 李清照 has sex 1, so the default query leaves it out.
        assertFalse(shows(list, "李清照"));

        click(activity, R.id.btn_name_female);
        // Choosing a sex alone changes nothing; the right title button runs the query with the
        // current choices.
        click(activity, R.id.ll_title_text_right);
        waitFor(() -> shows(list, "李清照"));
        assertFalse(shows(list, "李白"));
        click(activity, R.id.btn_name_english);
        click(activity, R.id.ll_title_text_right);
        waitFor(() -> shows(list, "Alice"));

        // The copy is confirmed both by a toast and by the clipboard's primary clip.
        row(list, "Alice").performClick();
        waitForToast("名称已复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchesByNameAndNeedsOneTyped() throws Exception {
        NameActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "杜甫"));
        int before = server.requestCount();
        // With the search box empty, a toast appears and no request is sent, as the unchanged
        // count shows.
        click(activity, R.id.ll_chapter_find);
        waitForToast("请先输入检索姓名");
        assertEquals(before, server.requestCount());

        type(activity, R.id.et_chapter_title, "李");
        click(activity, R.id.ll_chapter_find);
        // "李" matches 李白 but not 杜甫, so the list narrows to names containing the typed text.
        waitFor(() -> !shows(list, "杜甫"));
        assertEquals(true, shows(list, "李白"));
    }

    @Test
    public void aFreshServerHasNamesToOffer() throws Exception {
        loginAs("13900001408");
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "顾长风") && shows(list, "沈逸之"));
        // The server offers names of its own when none are seeded; the default query shows some of
        // them and leaves 苏婉清 out.
        assertFalse(shows(list, "苏婉清"));
    }

    @Test
    public void keepsTheChosenSexWhenSwitchingToJapaneseNames() throws Exception {
        NameActivity activity = open();
        // These are seeded after open has loaded the list, so they can only show once a new query
        // runs.
        seed(server, "nameInfo", "{\"name\":\"花子\",\"nameType\":2,\"sex\":1}");
        seed(server, "nameInfo", "{\"name\":\"太郎\",\"nameType\":2,\"sex\":0}");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "李白"));
        click(activity, R.id.btn_name_female);
        // Switching to nameType 2 keeps the female choice: 花子 with sex 1 shows, and 太郎 with sex 0
        // does not.
        click(activity, R.id.btn_name_japanese);
        click(activity, R.id.ll_title_text_right);
        waitFor(() -> !shows(list, "李白"));
        assertEquals(true, shows(list, "花子"));
        assertFalse(shows(list, "太郎"));
    }
}
