// Part of the stub server (stand-in for the app's backend): push tokens.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class PushModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/devices/saveDevices.do":
                // One record per user, holding each push service's token under the key the app sends.
                JsonObject device = server.find("devices", "userid", userId);
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("userid", userId);
                    server.table("devices").add(device);
                }
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (!e.getKey().equals("userid")) device.add(e.getKey(), e.getValue());
                }
                return server.ok("");
            default:
                return null;
        }
    }
}
