// Part of the stub server (stand-in for the app's backend): the 异世界 worlds tab: worlds, members and their data.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class WorldModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
