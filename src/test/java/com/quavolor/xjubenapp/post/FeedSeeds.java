package com.quavolor.xjubenapp.post;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.model.PostVo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Shared steps of the 动态 feed tests: stored records, and finding what a screen shows. */
public final class FeedSeeds {
    private FeedSeeds() {
    }

    /** Stores a record (newest first), as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    /** A post as the server stores it. */
    public static String news(String nid, String userid, int flag, String content) {
        return "{\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"n" + nid + "\",\"flag\":" + flag
                + ",\"content\":\"" + content + "\",\"likeNumber\":0,\"commentNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}";
    }

    /** A comment on a post as the server stores it. */
    public static String comment(String rid, String nid, String userid, String nickname, String content) {
        return "{\"rid\":\"" + rid + "\",\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"" + nickname
                + "\",\"content\":\"" + content + "\",\"flag\":1,\"likeCount\":0}";
    }

    /** Opens a screen on a stored post, passed under "newsInfo" as the feed passes it. */
    public static <A extends Activity> A open(Class<A> screen, JsonObject stored) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("newsInfo", new Gson().fromJson(stored, PostVo.class));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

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
