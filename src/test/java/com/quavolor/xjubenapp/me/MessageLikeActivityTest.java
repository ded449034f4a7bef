package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MessageLikeActivityTest extends AppTestBase {

    @Test
    public void listsTheNoticesOfItsKindAndMarksThemRead() throws Exception {
        User user = loginAs("13900001302");
        // The list formats emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        synchronized (server) {
            for (String name : new String[] {"阿青", "小白"}) {
                server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":2,"
                        + "\"nickname\":\"" + name + "\",\"newsType\":1,\"nid\":\"n1\",\"replyType\":0,\"newsContent\":\"我的帖子\",\"isRead\":false}").getAsJsonObject());
            }
            server.table("message").add(JsonParser.parseString("{\"userid\":\"" + user.getUserid() + "\",\"type\":9,"
                    + "\"nickname\":\"别的通知\",\"isRead\":false}").getAsJsonObject());
        }
        MessageLikeActivity activity = Robolectric.buildActivity(MessageLikeActivity.class).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青") && shows(list, "小白"));
        assertFalse(shows(list, "别的通知"));
        waitFor(() -> {
            synchronized (server) {
                List<JsonObject> all = server.table("message");
                return all.get(0).get("isRead").getAsBoolean() && all.get(1).get("isRead").getAsBoolean()
                        && !all.get(2).get("isRead").getAsBoolean();
            }
        });
    }
}
