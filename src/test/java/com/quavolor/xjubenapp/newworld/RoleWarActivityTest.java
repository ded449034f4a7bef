package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

public class RoleWarActivityTest extends AppTestBase {

    /** Stores a record in one of the stub server's tables, as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    /** Whether the view or one inside it shows the text. */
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

    @Test
    public void opensItsEmptyPage() {
        RoleWarActivity activity = Robolectric.buildActivity(RoleWarActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
