// Part of the stub server (stand-in for the app's backend): MoZu works and the works list and editor.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class MoZuModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/mzworks/save.do": {
                if (str(body, "worksName").isEmpty()) return server.fail("名称不能为空");
                JsonObject works = mine(server, "moZuWorks", str(body, "id"), userId);
                if (works == null) {
                    if (!str(body, "id").isEmpty()) return server.fail("模组集不存在");
                    works = new JsonObject();
                    works.addProperty("id", server.newId());
                    works.addProperty("userid", userId);
                    works.addProperty("createTime", now());
                    server.table("moZuWorks").add(0, works);
                }
                for (String k : new String[]{"worksName", "worksIntro", "worksPic"}) works.addProperty(k, str(body, k));
                works.addProperty("updateTime", now());
                return server.ok("");
            }
            case "api/mzworks/del.do": {
                JsonObject works = mine(server, "moZuWorks", str(body, "id"), userId);
                if (works == null) return server.fail("模组集不存在");
                server.table("moZuWorks").remove(works);
                server.table("moZu").removeIf(m -> str(m, "wid").equals(str(works, "id")));
                return server.ok("");
            }
            case "api/mzworks/getList.do": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : server.table("moZuWorks")) {
                    if (!userId.equals(str(w, "userid"))) continue;
                    w.addProperty("mozuNum", byWorks(server, str(w, "id")).size());
                    list.add(w);
                }
                return server.page(list, body);
            }
            case "api/mz/getList.do":
                return server.page(byWorks(server, str(body, "wid")), body);
            case "api/mz/detail.do": {
                JsonObject moZu = server.find("moZu", "id", str(body, "id"));
                return moZu == null ? server.fail("模组不存在") : server.ok(moZu);
            }
            case "api/mz/mzDel.do": {
                JsonObject moZu = mine(server, "moZu", str(body, "id"), userId);
                if (moZu == null) return server.fail("模组不存在");
                server.table("moZu").remove(moZu);
                return server.ok("");
            }
            case "api/mz/save.do": {
                if (str(body, "title").isEmpty() || str(body, "content").isEmpty()) return server.fail("内容不能为空");
                JsonObject moZu = mine(server, "moZu", str(body, "id"), userId);
                if (moZu == null) {
                    if (!str(body, "id").isEmpty()) return server.fail("模组不存在");
                    if (mine(server, "moZuWorks", str(body, "wid"), userId) == null) return server.fail("模组集不存在");
                    moZu = new JsonObject();
                    moZu.addProperty("id", server.newId());
                    moZu.addProperty("userid", userId);
                    moZu.addProperty("wid", str(body, "wid"));
                    moZu.addProperty("createTime", now());
                }
                moZu.addProperty("title", str(body, "title"));
                moZu.addProperty("content", str(body, "content"));
                moZu.addProperty("intro", str(body, "content"));
                moZu.addProperty("updateTime", now());
                // The latest edited comes first in the list.
                server.table("moZu").remove(moZu);
                server.table("moZu").add(0, moZu);
                return server.ok(moZu);
            }
            case "api/works/saveWorks.do": {
                if (str(body, "worksname").isEmpty()) return server.fail("名称不能为空");
                JsonObject works = mine(server, "worksInfo", str(body, "wid"), userId);
                if (works == null) {
                    if (!str(body, "wid").isEmpty()) return server.fail("作品不存在");
                    works = new JsonObject();
                    works.addProperty("wid", server.newId());
                    works.addProperty("userid", userId);
                    works.addProperty("createTime", now());
                    server.table("worksInfo").add(0, works);
                }
                for (String k : new String[]{"worksname", "intro", "pic", "worldid"}) works.addProperty(k, str(body, k));
                works.addProperty("updateTime", now());
                return server.ok("");
            }
            case "api/works/delWorks.do": {
                JsonObject works = mine(server, "worksInfo", str(body, "wid"), userId);
                if (works == null) return server.fail("作品不存在");
                server.table("worksInfo").remove(works);
                server.table("chapterInfo").removeIf(c -> str(c, "worksid").equals(str(works, "wid")));
                return server.ok("");
            }
            default:
                return null;
        }
    }

    /** The caller's own record of the table whose id (id, or wid for works) is given, or null. */
    private static JsonObject mine(StubServer server, String table, String id, String userId) {
        if (id.isEmpty()) return null;
        JsonObject o = server.find(table, table.equals("worksInfo") ? "wid" : "id", id);
        return o != null && userId.equals(str(o, "userid")) ? o : null;
    }

    private static List<JsonObject> byWorks(StubServer server, String wid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : server.table("moZu")) {
            if (!wid.isEmpty() && wid.equals(str(m, "wid"))) list.add(m);
        }
        return list;
    }

}
