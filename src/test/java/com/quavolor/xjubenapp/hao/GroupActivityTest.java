package com.quavolor.xjubenapp.hao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.HaoPost;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

public class GroupActivityTest extends AppTestBase {

    /** Whether the view or one of its descendants is a TextView showing the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Stores a record in one of the stub server's tables, as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    @Test
    public void listsTheStoredGroupAdsAndOpensOneInDetail() throws Exception {
        loginAs("13900000001");
        seed(server, "haoPost", "{\"id\":\"1\",\"nickname\":\"阿青\",\"content\":\"仙侠群招人\",\"tp\":\"4\",\"qqGroup\":\"123456\"}");
        seed(server, "haoPost", "{\"id\":\"2\",\"nickname\":\"小白\",\"content\":\"古风群欢迎你\",\"tp\":\"4\"}");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "仙侠群招人") && shows(list, "古风群欢迎你"));
        assertEquals("扩列宣群", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", ((HaoPost) next.getSerializableExtra("haoPost")).getQqGroup());
    }
}
