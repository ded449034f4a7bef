package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Helpers shared by the worlds-tab tests. */
public final class Worlds {
    private Worlds() {
    }

    /** Stores a record in one of the stub server's tables (first place), as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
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

    /** The list row that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** An intent for the screen carrying the world (JSON of a WorldInfo) as "worldInfo". */
    public static Intent worldIntent(Class<?> screen, String json) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("worldInfo", new Gson().fromJson(json, WorldInfo.class));
    }

    /** Forgets the shared page instances that getInstance() hands out, so a test hosts fresh ones. */
    public static void freshPages(Class<?>... pages) throws Exception {
        for (Class<?> page : pages) {
            java.lang.reflect.Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
