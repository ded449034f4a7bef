// Part of the stub server (stand-in for the app's backend): one area of the backend's API.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/** One area of the backend: answers the paths it knows and null for the rest. */
abstract class Module {
    /** Called under the server's lock; userId is the signed-in caller (null on public paths). */
    abstract MockResponse handle(StubServer server, String path, JsonObject body, String userId);

    /** A field as text: "" when missing or null, JSON text when not a plain value. */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first record whose field holds the value; null for an empty value. */
    static JsonObject find(List<JsonObject> table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : table) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** The time as ISO 8601 in UTC, which the app's Gson reads into its Date fields. */
    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** An ok answer with its own message (the screens toast it). */
    static MockResponse reply(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("data", data);
        m.put("otherMap", new LinkedHashMap<>());
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(new Gson().toJson(m));
    }
}
