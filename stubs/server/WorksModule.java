// Part of the stub server (stand-in for the app's backend): works, chapters, stories, MoZu and random tables.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class WorksModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
