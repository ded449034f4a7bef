/*
 * Static helpers for the worlds-tab tests: building a screen intent that carries a WorldInfo
 * parsed from JSON, and clearing the static "instance" field that page classes cache between
 * tests.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;

import com.google.gson.Gson;
import com.quavolor.xjubenapp.model.WorldInfo;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the worlds-tab tests. */
public final class Worlds {
    private Worlds() {
    }

    /** An intent for the screen carrying the world (JSON of a WorldInfo) as "worldInfo". */
    public static Intent worldIntent(Class<?> screen, String json) {
        // The WorldInfo is parsed from the given JSON with Gson, so a malformed string throws
        // before any screen is built.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("worldInfo", new Gson().fromJson(json, WorldInfo.class));
    }

    /** Forgets the shared page instances that getInstance() hands out, so a test hosts fresh ones. */
    public static void freshPages(Class<?>... pages) throws Exception {
        for (Class<?> page : pages) {
            // getDeclaredField finds only a field declared on the class itself, not one that is
            // inherited, and it throws NoSuchFieldException when the name is absent.
            java.lang.reflect.Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            // Passing null as the target works because the field is static; the null value then
            // makes the next getInstance() build a new page.
            instance.set(null, null);
        }
    }
}
