// Part of the stub server (stand-in for the app's backend): the 我的 screens: settings, messages, letters, feedback, friends, wallet, VIP, tasks.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class MeModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
