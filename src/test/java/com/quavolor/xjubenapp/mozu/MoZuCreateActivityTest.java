/*
 * Tests writing a module into a set with MoZuCreateActivity. open seeds set w1 for the signed-in
 * user, keeps it in works and passes it as the moZuWorks extra. When module JSON is given, open
 * also seeds that module and passes it as the mozu extra, so the screen edits it. A save is
 * confirmed by a '成功' toast and then by the rows stored on the server.
 */
package com.quavolor.xjubenapp.mozu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.MoZu;
import com.quavolor.xjubenapp.model.MoZuWorks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MoZuCreateActivityTest extends AppTestBase {

    /**
     * The set passed to the activity by the latest open call; it stays null until open runs.
     */
    private MoZuWorks works;

    private MoZuCreateActivity open(String mozuJson) throws Exception {
        String me = loginAs("13900001506").getUserid();
        String json = "{\"id\":\"w1\",\"userid\":\"" + me + "\",\"worksName\":\"山海模组\"}";
        seed(server, "moZuWorks", json);
        works = new Gson().fromJson(json, MoZuWorks.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoZuCreateActivity.class).putExtra("moZuWorks", works);
        if (mozuJson != null) {
            // Only the seeded row has ME replaced by the real user id; the extra below is parsed
            // from the raw JSON.
            seed(server, "moZu", mozuJson.replace("ME", me));
            intent.putExtra("mozu", new Gson().fromJson(mozuJson, MoZu.class));
        }
        return Robolectric.buildActivity(MoZuCreateActivity.class, intent).setup().get();
    }

    @Test
    public void savesANewModuleIntoTheSet() throws Exception {
        MoZuCreateActivity activity = open(null);
        int before = server.requestCount();
        type(activity, R.id.et_title1, "青丘");
        click(activity, R.id.ll_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A title alone is refused for empty content, and no request reaches the server.
        assertEquals(before, server.requestCount());

        type(activity, R.id.et_content, "九尾狐");
        click(activity, R.id.ll_right);
        waitForToast("成功");
        JsonObject stored = server.records("moZu").get(0);
        assertEquals("w1", stored.get("wid").getAsString());
        assertEquals("青丘", stored.get("title").getAsString());
        assertEquals("九尾狐", stored.get("content").getAsString());
    }

    @Test
    public void loadsAndEditsAnExistingModule() throws Exception {
        MoZuCreateActivity activity = open("{\"id\":\"m1\",\"wid\":\"w1\",\"userid\":\"ME\",\"title\":\"青丘\",\"content\":\"九尾狐\"}");
        TextView content = activity.findViewById(R.id.et_content);
        // Waits for the stored content to appear before replacing it.
        waitFor(() -> "九尾狐".equals(content.getText().toString()));
        type(activity, R.id.et_content, "九尾狐，其音如婴儿");
        click(activity, R.id.ll_right);
        waitForToast("成功");
        // One row means the save updated m1 instead of adding a second module.
        assertEquals(1, server.records("moZu").size());
        assertEquals("九尾狐，其音如婴儿", server.records("moZu").get(0).get("content").getAsString());
    }
}
