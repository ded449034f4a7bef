// Part of the stub server (stand-in for the app's backend): the world browser (worlds by genre,
// my worlds, audit, chapters, role values) and a world's default feeds.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Reads and writes the shared tables (records newest first): "worldInfo" (worlds, see WorldModule:
 * worldType = genre code, userid = creator; state = audit verdict 1 passed, 3 refused),
 * "worldChapterInfo" (chapters: cid, wid, userid, title, content), "worldRoleValueInfo" (a role's
 * values: roleid, wid), "postVo" (posts: wid, flag), "worldNewsRoleInfo" (role news: wid) and
 * "cityCosInfo" (role-play calls: wid).
 */
class WorldBrowserModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/world/getWorldByType.do":
                return server.page(find(server, "worldInfo", w -> num(w, "worldType") == num(body, "flag")), body);
            case "api/world/getMyWorld.do": {
                String owner = str(body, "userid").isEmpty() ? userId : str(body, "userid");
                return server.page(find(server, "worldInfo", w -> str(w, "userid").equals(owner)), body);
            }
            case "api/world/auditResult.do":
                return audit(server, body);
            case "api/world/saveChapter.do":
                return saveChapter(server, body, userId);
            case "api/world/delChapter.do": {
                JsonObject chapter = first(server, "worldChapterInfo", "cid", str(body, "cid"));
                if (chapter == null) return server.fail("章节不存在");
                if (!str(chapter, "userid").equals(userId)) return server.fail("只能删除自己的章节");
                server.table("worldChapterInfo").remove(chapter);
                return server.ok("");
            }
            case "api/world/getRoleValue.do":
                return server.ok(find(server, "worldRoleValueInfo",
                        v -> str(v, "roleid").equals(str(body, "roleid")) && str(v, "wid").equals(str(body, "wid"))));
            case "api/world/getWorldNewsList.do":
                // One user's posts are the feed module's; here a world's feed (all posts without a wid).
                return server.page(find(server, "postVo", n -> inWorld(n, body)), body);
            case "api/post/getDataList.do":
            case "api/post/getPSPostList.do":
                return server.page(find(server, "postVo",
                        n -> inWorld(n, body) && (!body.has("flag") || num(n, "flag") == num(body, "flag"))), body);
            case "api/world/getRoleNewsList.do":
                return server.page(find(server, "worldNewsRoleInfo", n -> inWorld(n, body)), body);
            case "api/actioncos/getActionByWid.do":
                return server.page(find(server, "cityCosInfo", a -> inWorld(a, body)), body);
            default:
                return null;
        }
    }

    private static MockResponse audit(StubServer server, JsonObject body) {
        JsonObject world = first(server, "worldInfo", "wid", str(body, "wid"));
        if (world == null) return server.fail("异世界不存在");
        int verdict = num(body, "isOk");
        if (verdict != 1 && verdict != 3) return server.fail("审核结果无效");
        world.addProperty("state", verdict);
        return server.ok("");
    }

    private static MockResponse saveChapter(StubServer server, JsonObject body, String userId) {
        if (str(body, "title").trim().isEmpty()) return server.fail("请先输入标题");
        if (first(server, "worldInfo", "wid", str(body, "wid")) == null) return server.fail("异世界不存在");
        JsonObject chapter;
        if (!str(body, "cid").isEmpty()) {
            chapter = first(server, "worldChapterInfo", "cid", str(body, "cid"));
            if (chapter == null) return server.fail("章节不存在");
            if (!str(chapter, "userid").equals(userId)) return server.fail("只能修改自己的章节");
        } else {
            chapter = new JsonObject();
            chapter.addProperty("cid", server.newId());
            chapter.addProperty("userid", userId);
            chapter.addProperty("wid", str(body, "wid"));
            chapter.addProperty("worldName", str(body, "worldName"));
            chapter.addProperty("commentNumber", 0);
            chapter.addProperty("likeNumber", 0);
            chapter.addProperty("state", 1);
            chapter.addProperty("createTime", Instant.now().toString());
            JsonObject user = server.userJson(userId);
            if (user != null) {
                chapter.addProperty("nickname", str(user, "nickname"));
                chapter.addProperty("photo", str(user, "avatarurl"));
            }
            server.table("worldChapterInfo").add(0, chapter);
        }
        chapter.addProperty("title", str(body, "title").trim());
        chapter.addProperty("content", str(body, "content").trim());
        chapter.addProperty("updateTime", Instant.now().toString());
        return server.ok("");
    }

    private static boolean inWorld(JsonObject record, JsonObject body) {
        return str(body, "wid").isEmpty() || str(record, "wid").equals(str(body, "wid"));
    }

    private static List<JsonObject> find(StubServer server, String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : server.table(table)) {
            if (test.test(o)) found.add(o);
        }
        return found;
    }

    private static JsonObject first(StubServer server, String table, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject o : server.table(table)) {
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
