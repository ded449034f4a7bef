// Part of the stub server (stand-in for the app's backend): more role-play screens: audit, all, edit, squares, search.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Reads and edits the tables of RolePlayModule: recruitment posts in "cityCosInfo" (state 1 passed,
 * 0 waiting for the world owner, 3 rejected), talks as "chatSession" records (chatType 1; sid is the
 * talk's tid; applyStatus 1 asks the poster, 2 agreed, 3 rejected, 5 the applicant waits) with their
 * "chatSessionExt", role news in "worldNewsRoleInfo" followed through chatType 2 sessions. Public
 * roles (isAi 3) are in "worldRoleInfo"; picks of them go to "rolePick".
 */
class ActionModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/actioncos/getActionList.do": return server.page(posts(server, p -> ownsWorld(server, str(p, "wid"), userId) && num(p, "state") != 1), body);
            case "api/actioncos/getMyActionCos.do": return server.page(posts(server, p -> userId.equals(str(p, "userid"))), body);
            case "api/actioncos/getAllSquareActionList.do": return server.page(posts(server, p -> num(p, "state") == 1), body);
            case "api/actioncos/searchCos.do": return search(server, body);
            case "api/actioncos/refreshAllCos2Top.do": return refreshAll(server, userId);
            case "api/actioncos/saveContent.do": return saveContent(server, body, userId);
            case "api/actioncos/getAllMyCosList.do": return myTalks(server, body, userId);
            case "api/actioncos/getCosInfo.do": {
                JsonObject post = server.find("cityCosInfo", "aid", str(body, "aid"));
                return post == null ? server.fail("对戏不存在") : server.ok(post);
            }
            case "api/actioncos/getTalkDetail.do": {
                JsonObject s = session(server, str(body, "tid"), userId);
                return s == null ? server.fail("对戏不存在") : server.ok(talk(server, s));
            }
            case "api/actioncos/setAgree.do": return agree(server, body, userId);
            case "api/role/setPickRole.do": return pickRole(server, body, userId);
            case "api/world/getMyRoleNewsList.do": return followedNews(server, body, userId);
            default:
                return null;
        }
    }

    private static List<JsonObject> posts(StubServer server, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("cityCosInfo")) {
            if (test.test(p)) list.add(p);
        }
        return list;
    }

    /** Passed posts whose text or role names hold the words. */
    private static MockResponse search(StubServer server, JsonObject body) {
        String words = str(body, "content").trim();
        if (words.isEmpty()) return server.fail("请先输入搜索内容");
        return server.page(posts(server, p -> num(p, "state") == 1 && (str(p, "content").contains(words)
                || str(p, "role1Nickname").contains(words) || str(p, "role2Nickname").contains(words))), body);
    }

    /** Moves all the caller's posts to the top of the square, keeping their order. */
    private static MockResponse refreshAll(StubServer server, String userId) {
        List<JsonObject> mine = posts(server, p -> userId.equals(str(p, "userid")));
        if (mine.isEmpty()) return server.fail("你还没有发布招募");
        server.table("cityCosInfo").removeAll(mine);
        server.table("cityCosInfo").addAll(0, mine);
        for (JsonObject p : mine) p.addProperty("updateTime", now());
        return reply("刷新成功");
    }

    private static MockResponse saveContent(StubServer server, JsonObject body, String userId) {
        JsonObject post = server.find("cityCosInfo", "aid", str(body, "aid"));
        if (post == null) return server.fail("对戏不存在");
        if (!userId.equals(str(post, "userid"))) return server.fail("只能修改自己的招募");
        if (str(body, "content").trim().isEmpty()) return server.fail("请先输入内容");
        post.addProperty("content", str(body, "content"));
        post.addProperty("updateTime", now());
        return reply("修改成功");
    }

    /** The caller's talks (CityCosTalk), the latest active first. */
    private static MockResponse myTalks(StubServer server, JsonObject body, String userId) {
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject s : server.table("chatSession")) {
            if (userId.equals(str(s, "userid")) && num(s, "chatType") == 1) sessions.add(s);
        }
        sessions.sort((a, b) -> Long.compare(num(b, "seq"), num(a, "seq")));
        List<JsonObject> talks = new ArrayList<>();
        for (JsonObject s : sessions) talks.add(talk(server, s));
        return server.page(talks, body);
    }

    /** A session as the app's CityCosTalk; isOk follows applyStatus (1 审核, 2 通过, 4 等待中, 6 不过). */
    private static JsonObject talk(StubServer server, JsonObject s) {
        JsonObject t = new JsonObject();
        t.addProperty("tid", str(s, "sid"));
        for (String k : new String[] {"userid", "nickname", "photo", "useridTo", "nicknameTo", "photoTo", "npcRid", "lastContent", "createTime"}) {
            t.addProperty(k, str(s, k));
        }
        t.addProperty("roleNickname", str(s, "roleName"));
        t.addProperty("rolePhoto", str(s, "rolePhoto"));
        t.addProperty("tName", str(s, "roleNameTo"));
        t.addProperty("tPic", str(s, "rolePhotoTo"));
        JsonObject ext = server.find("chatSessionExt", "sid", str(s, "sid"));
        t.addProperty("topicContent", str(ext, "topicContent"));
        long status = num(s, "applyStatus");
        t.addProperty("isOk", status == 5 ? 4 : status == 3 ? 6 : status);
        t.addProperty("lastUnreadCount", num(s, "unreadNum"));
        t.addProperty("updateTime", str(s, "updateTime").isEmpty() ? str(s, "createTime") : str(s, "updateTime"));
        return t;
    }

    /** The poster passes (isOk 2) or rejects (3) an application; both sides' sessions take it. */
    private static MockResponse agree(StubServer server, JsonObject body, String userId) {
        JsonObject s = session(server, str(body, "tid"), userId);
        if (s == null) return server.fail("对戏不存在");
        if (num(s, "applyStatus") != 1) return server.fail("无需审核");
        long isOk = num(body, "isOk");
        if (isOk != 2 && isOk != 3) return server.fail("审核结果无效");
        for (JsonObject o : server.table("chatSession")) {
            if (str(s, "sid").equals(str(o, "sid"))) o.addProperty("applyStatus", isOk);
        }
        if (isOk == 3) server.table("chatSession").remove(s);
        return reply(isOk == 2 ? "已通过" : "已拒绝");
    }

    private static MockResponse pickRole(StubServer server, JsonObject body, String userId) {
        JsonObject role = server.find("worldRoleInfo", "rid", str(body, "rid"));
        if (role == null || num(role, "isAi") != 3) return server.fail("角色不存在");
        JsonObject pick = new JsonObject();
        pick.addProperty("id", server.newId());
        pick.addProperty("rid", str(role, "rid"));
        pick.addProperty("userid", userId);
        pick.addProperty("createTime", now());
        server.table("rolePick").add(pick);
        return reply("选择成功");
    }

    /** The role news (剧本) the caller follows, each with the caller's unread count and last line. */
    private static MockResponse followedNews(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : server.table("worldNewsRoleInfo")) {
            JsonObject s = session(server, str(n, "nid"), userId);
            if (s == null || num(s, "chatType") != 2) continue;
            JsonObject vo = n.deepCopy();
            vo.addProperty("msgNum", num(s, "unreadNum"));
            if (!str(s, "lastContent").isEmpty()) vo.addProperty("lastContent", str(s, "lastContent"));
            if (str(vo, "updateTime").isEmpty()) vo.addProperty("updateTime", now());
            list.add(vo);
        }
        return server.page(list, body);
    }

    // ---- helpers ----

    private static JsonObject session(StubServer server, String sid, String userId) {
        for (JsonObject s : server.table("chatSession")) {
            if (!sid.isEmpty() && sid.equals(str(s, "sid")) && userId.equals(str(s, "userid"))) return s;
        }
        return null;
    }

    private static boolean ownsWorld(StubServer server, String wid, String userId) {
        JsonObject world = wid.isEmpty() ? null : server.find("worldInfo", "wid", wid);
        return world != null && userId.equals(str(world, "userid"));
    }

    /** An ok answer with its own message (the screens toast it). */
    private static MockResponse reply(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("data", "");
        m.put("otherMap", new LinkedHashMap<>());
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(new Gson().toJson(m));
    }

    private static long num(JsonObject o, String name) {
        try {
            return (long) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
