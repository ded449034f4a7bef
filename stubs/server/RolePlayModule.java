// Part of the stub server (stand-in for the app's backend): the 首页 role-play tab: scenes, chat, roles and letters.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class RolePlayModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
