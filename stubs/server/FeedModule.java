// Part of the stub server (stand-in for the app's backend): the 动态 feed: posts, comments, topics, user pages.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class FeedModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
