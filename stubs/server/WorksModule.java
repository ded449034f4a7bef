// Part of the stub server (stand-in for the app's backend): works, chapters, stories, MoZu and random tables.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class WorksModule implements Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/random/addEvent.do": {
                JsonObject event = body.getAsJsonObject("randomEventInfo");
                if (event == null || !event.has("title")) return server.fail("事件标题不能为空");
                event.addProperty("eid", server.newId());
                event.addProperty("userid", userId);
                server.table("randomEventInfo").add(0, event);
                saveItems(server, event.get("eid").getAsString(), body.getAsJsonArray("list"));
                return server.ok("");
            }
            case "api/random/saveEvent.do": {
                JsonObject edited = body.getAsJsonObject("randomEventInfo");
                JsonObject event = edited == null ? null : server.find("randomEventInfo", "eid", edited.get("eid").getAsString());
                if (event == null || !userId.equals(event.get("userid").getAsString())) return server.fail("事件不存在");
                event.add("title", edited.get("title"));
                server.table("randomEventItemInfo").removeIf(item -> item.get("eid").equals(event.get("eid")));
                saveItems(server, event.get("eid").getAsString(), body.getAsJsonArray("list"));
                return server.ok("");
            }
            case "api/random/getList.do":
                return server.page(events(server, userId), body);
            case "api/random/getItemList.do":
                return server.ok(items(server, body.get("eid").getAsString()));
            case "api/random/getFirst.do": {
                List<JsonObject> events = events(server, userId);
                if (events.isEmpty()) return server.fail("还没有事件");
                JsonObject vo = new JsonObject();
                vo.add("randomEventInfo", events.get(0));
                JsonArray list = new JsonArray();
                for (JsonObject item : items(server, events.get(0).get("eid").getAsString())) list.add(item);
                vo.add("list", list);
                return server.ok(vo);
            }
            default:
                return null;
        }
    }

    private static void saveItems(StubServer server, String eid, JsonArray list) {
        if (list == null) return;
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("iid", server.newId());
            item.addProperty("eid", eid);
            server.table("randomEventItemInfo").add(item);
        }
    }

    private static List<JsonObject> events(StubServer server, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : server.table("randomEventInfo")) {
            if (userId.equals(o.get("userid").getAsString())) mine.add(o);
        }
        return mine;
    }

    private static List<JsonObject> items(StubServer server, String eid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.table("randomEventItemInfo")) {
            if (eid.equals(o.get("eid").getAsString())) list.add(o);
        }
        return list;
    }
}
