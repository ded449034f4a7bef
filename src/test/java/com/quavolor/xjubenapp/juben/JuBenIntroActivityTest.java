/*
 * Opens JuBenIntroActivity for a seeded script whose owner is chosen per test, passing the stored
 * row converted to WorldNewsRoleVo. The author edits the title and introduction, picks a tag from
 * a dialog and saves. The stored row then carries the new text, the tag and the world picture as
 * jubenBg. Blank content is refused before any request, and another user finds the save and
 * background actions hidden.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JuBenIntroActivityTest extends AppTestBase {

    /**
     * author becomes the row's userid. Passing the logged-in id makes the user the author; passing
     * "1" makes them someone else. The extra is parsed from the same stored JsonObject, so the row
     * and the extra start identical.
     */
    private JuBenIntroActivity open(String author) {
        JsonObject news = seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"userid\":\"" + author
                + "\",\"title\":\"长安夜宴\",\"jubenIntro\":\"酒过三巡\",\"worldPic\":\"upload/w.png\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuBenIntroActivity.class)
                .putExtra("worldNewsRoleInfo", new Gson().fromJson(news, WorldNewsRoleVo.class));
        return Robolectric.buildActivity(JuBenIntroActivity.class, intent).setup().get();
    }

    @Test
    public void theAuthorSavesTheIntroductionWithATag() throws Exception {
        JuBenIntroActivity activity = open(loginAs("13900000321").getUserid());
        // The tag is seeded after the activity is open, yet the dialog opened from ll_topic is
        // expected to list it.
        seed(server, "tagJuBenInfo", "{\"title\":\"古风\"}");
        assertEquals("长安夜宴", activity.etTitle1.getText().toString());
        type(activity, R.id.et_title1, "长安夜宴·续");
        type(activity, R.id.et_content, "诗兴正浓，月上中天。");
        click(activity, R.id.ll_topic);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "古风"));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals("古风", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());

        click(activity, R.id.ll_right);
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject news = server.find("worldNewsRoleInfo", "nid", "n1");
            assertEquals("长安夜宴·续", news.get("title").getAsString());
            assertEquals("诗兴正浓，月上中天。", news.get("jubenIntro").getAsString());
            // jubenBg was never seeded and no background was picked. It is expected to equal the
            // seeded worldPic "upload/w.png".
            assertEquals("upload/w.png", news.get("jubenBg").getAsString());
            assertEquals("古风", news.get("tag").getAsString());
        }
    }

    @Test
    public void emptyContentIsRefusedWithoutARequest() throws Exception {
        JuBenIntroActivity activity = open(loginAs("13900000322").getUserid());
        // Two spaces count as empty content.
        type(activity, R.id.et_content, "  ");
        int before = server.requestCount();
        click(activity, R.id.ll_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void anotherUserSeesTheIntroductionReadOnly() throws Exception {
        loginAs("13900000323");
        // Author "1" differs from the logged-in user, so the screen is expected to be read-only.
        JuBenIntroActivity activity = open("1");
        assertEquals("酒过三巡", activity.etContent.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_bg).getVisibility());
    }
}
