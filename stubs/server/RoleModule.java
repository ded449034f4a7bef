// Part of the stub server (stand-in for the app's backend): roles, AI roles and role-play screens.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class RoleModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
