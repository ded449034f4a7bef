// Part of the stub server (stand-in for the app's backend): one area of the backend's API.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/** One area of the backend: answers the paths it knows and null for the rest. */
interface Module {
    /** Called under the server's lock; userId is the signed-in caller (null on public paths). */
    MockResponse handle(StubServer server, String path, JsonObject body, String userId);
}
