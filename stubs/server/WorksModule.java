// Part of the stub server (stand-in for the app's backend): home works, chapters, stories, names, related worlds and random tables.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class WorksModule extends Module {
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
            case "api/works/getWorksList.do": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject w : server.table("worksInfo")) {
                    if (!userId.equals(str(w, "userid"))) continue;
                    int chapters = 0, words = 0;
                    for (JsonObject c : server.table("chapterInfo")) {
                        if (str(w, "wid").equals(str(c, "worksid"))) {
                            chapters++;
                            words += str(c, "content").length();
                        }
                    }
                    w.addProperty("chapterNumber", chapters);
                    w.addProperty("wordNumber", words);
                    mine.add(w);
                }
                return server.page(mine, body);
            }
            case "api/works/getChapterList.do": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : server.table("chapterInfo")) {
                    if (!str(body, "wid").isEmpty() && str(body, "wid").equals(str(c, "worksid"))) list.add(c);
                }
                return server.page(list, body);
            }
            case "api/works/addChapter.do": {
                JsonObject works = server.find("worksInfo", "wid", str(body, "wid"));
                if (works == null || !userId.equals(str(works, "userid"))) return server.fail("作品不存在");
                int index = 1;
                for (JsonObject c : server.table("chapterInfo")) {
                    if (str(works, "wid").equals(str(c, "worksid"))) index++;
                }
                return server.ok(newChapter(server, userId, str(works, "wid"), index));
            }
            case "api/works/delChapter.do": {
                JsonObject chapter = server.find("chapterInfo", "cid", str(body, "cid"));
                if (chapter == null || !userId.equals(str(chapter, "userid"))) return server.fail("戏文不存在");
                server.table("chapterInfo").remove(chapter);
                return server.ok("");
            }
            case "api/story/getStoryList.do": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : server.table("chapterInfo")) {
                    if (userId.equals(str(c, "userid"))) mine.add(c);
                }
                return server.page(mine, body);
            }
            case "api/story/addStory.do":
                return server.ok(newChapter(server, userId, "", 1));
            case "api/story/saveChapter.do": {
                JsonObject chapter = server.find("chapterInfo", "cid", str(body, "cid"));
                if (chapter == null || !userId.equals(str(chapter, "userid"))) return server.fail("戏文不存在");
                if (str(body, "content").length() > 10000) return server.fail("正文字数不能超过10000字");
                chapter.addProperty("content", str(body, "content"));
                if (!str(body, "storyPic").isEmpty()) chapter.addProperty("storyPic", str(body, "storyPic"));
                chapter.addProperty("updateTime", now());
                // The latest edited comes first in the lists.
                server.table("chapterInfo").remove(chapter);
                server.table("chapterInfo").add(0, chapter);
                return server.ok("");
            }
            case "api/works/getName.do": {
                List<JsonObject> names = new ArrayList<>();
                for (JsonObject n : server.table("nameInfo")) {
                    if (str(n, "nameType").equals(str(body, "nameType")) && str(n, "sex").equals(str(body, "sex"))
                            && str(n, "name").contains(str(body, "name"))) names.add(n);
                }
                // Each call is another batch: a random pick of at most 20.
                Collections.shuffle(names);
                return server.ok(names.subList(0, Math.min(20, names.size())));
            }
            case "api/world/getWorld.do": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject w : server.table("worldInfo")) {
                    if (userId.equals(str(w, "userid"))) mine.add(w);
                }
                return server.page(mine, body);
            }
            default:
                return null;
        }
    }

    private static JsonObject newChapter(StubServer server, String userId, String worksId, int index) {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("cid", server.newId());
        chapter.addProperty("worksid", worksId);
        chapter.addProperty("userid", userId);
        chapter.addProperty("cIndex", index);
        chapter.addProperty("content", "");
        chapter.addProperty("state", 1);
        chapter.addProperty("createTime", now());
        chapter.addProperty("updateTime", now());
        server.table("chapterInfo").add(0, chapter);
        return chapter;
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
