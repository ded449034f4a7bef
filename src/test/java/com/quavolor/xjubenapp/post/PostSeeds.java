package com.quavolor.xjubenapp.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.emoji.EmojiManager;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Shared steps of the post and group tests: stored records and what a screen shows. */
public final class PostSeeds {
    private PostSeeds() {
    }

    /** Stores a record (newest first) in one of the stub server's tables, as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        // The post lists format emoji with EmojiManager, which no start-up code loads yet (reported to the lead).
        if (EmojiManager.getInstance() == null) EmojiManager.init(RuntimeEnvironment.getApplication());
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    /** A post as the server stores it. */
    public static String news(String nid, String userid, int flag, String content) {
        return "{\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"n" + nid + "\",\"flag\":" + flag
                + ",\"content\":\"" + content + "\",\"likeNumber\":0,\"commentNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\",\"updateTime\":\"2026-12-01T10:00:00Z\"}";
    }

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

    /** The list row showing the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

}
