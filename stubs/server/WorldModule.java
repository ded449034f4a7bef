// Part of the stub server (stand-in for the app's backend): the 异世界 worlds tab: worlds, members and their data.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Worlds ("worldInfo"), joining them with a role ("worldRoleJoinInfo"; a member is a "worldRoleInfo"
 * record whose wid is the world), member data values ("worldRoleValueInfo"), name cards
 * ("roleRemarkInfo"), recommendation requests ("worldRecommend") and user reports ("userReport").
 */
class WorldModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/world/getWorldList.do": return worldList(server, body, userId);
            case "api/world/getType.do": return byType(server, body);
            case "api/world/searchWorld.do": return search(server, body);
            case "api/world/getWorldDetail.do": return detail(server, body);
            case "api/world/getWorldDetailByLetter.do": return detail(server, body);
            case "api/world/getWorldState.do": return state(server, body, userId);
            case "api/world/saveWorld.do": return saveWorld(server, body, userId);
            case "api/world/delWorld.do": return delWorld(server, body, userId);
            case "api/world/toRecommend.do": return recommend(server, body, userId);
            case "api/home/checkLevel.do": return server.ok("");
            case "api/world/getMember.do": return server.page(members(server, str(body, "wid")), body);
            case "api/world/getMyRoleWithSpecial.do": return myRoles(server, userId);
            case "api/role/getSpecialRole.do": return specialRoles(server, body);
            case "api/join/joinWorldOne.do": return join(server, body, userId);
            case "api/world/exitWorld.do": return exit(server, body, userId);
            case "api/world/getRoleValueByType.do": return values(server, body);
            case "api/world/saveMemberValue.do": return saveValue(server, body, userId);
            case "api/world/toDelRoleValue.do": return delValue(server, body);
            case "api/role/roleRemark.do": return remark(server, body, userId);
            case "api/audit/toUserReport.do": return report(server, body, userId);
            case "api/role/createRole.do": return autoRole(server, body);
            case "api/world/changeMsg.do": return changeMsg(server, body, userId);
            case "api/world/delMsg.do": return delMsg(server, body, userId);
            default:
                return null;
        }
    }

    // ---- worlds ----

    /**
     * flag 1: every world; flag 0 or a userid: that user's worlds (owned or joined with a role; the
     * caller's when no userid is sent); neither: the worlds waiting for audit (no verdict, 1 or 3, yet). Newest first.
     */
    private MockResponse worldList(StubServer server, JsonObject body, String userId) {
        String who = str(body, "userid").isEmpty() ? userId : str(body, "userid");
        boolean audit = !body.has("flag") && str(body, "userid").isEmpty();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : server.table("worldInfo")) {
            if (audit ? num(w, "state") != 1 && num(w, "state") != 3
                    : num(body, "flag") == 1 || str(w, "userid").equals(who) || isMember(server, str(w, "wid"), who)) {
                list.add(view(server, w));
            }
        }
        return server.page(list, body);
    }

    private MockResponse byType(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        String code = str(body, "code");
        for (JsonObject w : server.table("worldInfo")) {
            if (code.equals(str(w, "worldType"))) list.add(view(server, w));
        }
        return server.page(list, body);
    }

    private MockResponse search(StubServer server, JsonObject body) {
        String content = str(body, "content").trim();
        if (content.isEmpty()) return server.fail("请先输入搜索内容");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : server.table("worldInfo")) {
            if (str(w, "worldName").contains(content) || str(w, "worldIntroduce").contains(content)) list.add(view(server, w));
        }
        return server.page(list, body);
    }

    private MockResponse detail(StubServer server, JsonObject body) {
        JsonObject w = find(server.table("worldInfo"), "wid", str(body, "wid"));
        return w == null ? server.fail("异世界不存在") : server.ok(view(server, w));
    }

    /** WorldVo: the world, whether the caller is in it (owner or member role), and its script count. */
    private MockResponse state(StubServer server, JsonObject body, String userId) {
        JsonObject w = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (w == null) return server.fail("异世界不存在");
        JsonObject vo = new JsonObject();
        vo.add("info", view(server, w));
        boolean in = userId.equals(str(w, "userid")) || isMember(server, str(w, "wid"), userId);
        vo.addProperty("isJoin", in ? 1 : 0);
        int scripts = 0;
        for (JsonObject n : server.table("worldNewsRoleInfo")) {
            if (str(w, "wid").equals(str(n, "wid"))) scripts++;
        }
        vo.addProperty("juBenNum", scripts);
        return server.ok(vo);
    }

    /** New world (no wid) owned by the caller, or an update of the caller's own world. */
    private MockResponse saveWorld(StubServer server, JsonObject body, String userId) {
        String name = str(body, "worldName").trim();
        if (name.isEmpty()) return server.fail("请先输入名称");
        if (name.length() > 20) return server.fail("异世界名称不能大于20字");
        String wid = str(body, "wid");
        JsonObject w;
        if (wid.isEmpty()) {
            w = new JsonObject();
            w.addProperty("wid", server.newId());
            w.addProperty("userid", userId);
            JsonObject user = server.userJson(userId);
            w.addProperty("nickname", str(user, "nickname"));
            w.addProperty("photo", str(user, "avatarurl"));
            w.addProperty("createTime", Instant.now().toString());
            w.addProperty("state", 0); // waits for audit (WorldBrowserModule.audit: 1 passed, 3 refused)
            server.table("worldInfo").add(0, w);
        } else {
            w = find(server.table("worldInfo"), "wid", wid);
            if (w == null) return server.fail("异世界不存在");
            if (!userId.equals(str(w, "userid"))) return server.fail("只有异主可以修改异世界");
        }
        for (String key : new String[]{"worldName", "worldIntroduce", "worldPic", "worldType", "joinFlag", "autoJoinFlag"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) w.add(key, body.get(key));
        }
        w.addProperty("worldName", name);
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (str(w, "wid").equals(str(r, "wid"))) r.addProperty("worldName", name);
        }
        return reply(server, "保存成功", view(server, w));
    }

    private MockResponse delWorld(StubServer server, JsonObject body, String userId) {
        JsonObject w = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (w == null) return server.fail("异世界不存在");
        if (!userId.equals(str(w, "userid"))) return server.fail("只有异主可以删除异世界");
        server.table("worldInfo").remove(w);
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (str(w, "wid").equals(str(r, "wid"))) leave(r);
        }
        return reply(server, "删除成功", "");
    }

    private MockResponse recommend(StubServer server, JsonObject body, String userId) {
        String wid = str(body, "wid");
        if (find(server.table("worldInfo"), "wid", wid) == null) return server.fail("异世界不存在");
        for (JsonObject r : server.table("worldRecommend")) {
            if (wid.equals(str(r, "wid"))) return server.fail("该异世界已申请过推荐");
        }
        JsonObject r = new JsonObject();
        r.addProperty("wid", wid);
        r.addProperty("userid", userId);
        r.addProperty("createTime", Instant.now().toString());
        server.table("worldRecommend").add(r);
        return reply(server, "已提交推荐申请", "");
    }

    // ---- members ----

    private static List<JsonObject> members(StubServer server, String wid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (!wid.isEmpty() && wid.equals(str(r, "wid"))) list.add(r);
        }
        return list;
    }

    private static boolean isMember(StubServer server, String wid, String userId) {
        for (JsonObject r : members(server, wid)) {
            if (str(r, "userid").equals(userId)) return true;
        }
        return false;
    }

    /** The caller's roles to pick from. */
    private MockResponse myRoles(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (userId.equals(str(r, "userid"))) list.add(r);
        }
        return server.ok(list);
    }

    /** The world's fixed roles (固设, isAi 2) that others may apply for. */
    private MockResponse specialRoles(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : members(server, str(body, "wid"))) {
            if (num(r, "isAi") == 2) list.add(r);
        }
        return server.ok(list);
    }

    /**
     * A free world (joinFlag 1) takes the role in at once: the role (or, when it is already in another
     * world, a copy of it) gets the world's wid. Other worlds keep an application (state 0) for the owner.
     */
    private MockResponse join(StubServer server, JsonObject body, String userId) {
        JsonObject w = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (w == null) return server.fail("异世界不存在");
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "roleid"));
        if (role == null) return server.fail("请先选择角色");
        if (str(w, "wid").equals(str(role, "wid"))) return server.fail("该角色已在异世界中");
        for (JsonObject j : server.table("worldRoleJoinInfo")) {
            if (str(j, "wid").equals(str(w, "wid")) && str(j, "roleid").equals(str(role, "rid")) && num(j, "state") == 0) {
                return server.fail("已申请，请等待异主审核");
            }
        }
        boolean free = num(w, "joinFlag") == 1 || userId.equals(str(w, "userid"));
        JsonObject j = new JsonObject();
        j.addProperty("jid", server.newId());
        j.addProperty("roleid", str(role, "rid"));
        j.addProperty("userid", userId);
        j.addProperty("wid", str(w, "wid"));
        j.addProperty("isAi", num(role, "isAi"));
        j.addProperty("state", free ? 1 : 0);
        j.addProperty("createTime", Instant.now().toString());
        server.table("worldRoleJoinInfo").add(j);
        if (!free) {
            // The world's owner answers the request (state 3) from the world notices.
            MainModule.notice(server, str(w, "userid"), 3, userId, "jid", str(j, "jid"), "wid", str(w, "wid"),
                    "worldName", str(w, "worldName"), "worldPhoto", str(w, "worldPic"), "roleid", str(role, "rid"),
                    "roleNickname", str(role, "roleName"), "rolePhoto", str(role, "rolePhoto"), "state", 3);
            return reply(server, "已提交申请，请等待异主审核", "");
        }
        JsonObject member = role;
        if (!str(role, "wid").isEmpty()) {
            member = role.deepCopy();
            member.addProperty("rid", server.newId());
            member.addProperty("createTime", Instant.now().toString());
            server.table("worldRoleInfo").add(member);
        }
        member.addProperty("wid", str(w, "wid"));
        member.addProperty("worldName", str(w, "worldName"));
        return reply(server, "加入成功", "");
    }

    private MockResponse exit(StubServer server, JsonObject body, String userId) {
        String wid = str(body, "wid");
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "rid"));
        if (role == null || !wid.equals(str(role, "wid"))) return server.fail("该角色不在异世界中");
        if (!userId.equals(str(role, "userid"))) return server.fail("只能退出自己的角色");
        leave(role);
        server.table("worldRoleJoinInfo").removeIf(j -> wid.equals(str(j, "wid")) && str(role, "rid").equals(str(j, "roleid")));
        return reply(server, "已退出异世界", "");
    }

    private static void leave(JsonObject role) {
        role.addProperty("wid", "");
        role.addProperty("worldName", "");
    }

    // ---- member data and name cards ----

    private MockResponse values(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : server.table("worldRoleValueInfo")) {
            if (str(v, "wid").equals(str(body, "wid")) && str(v, "roleid").equals(str(body, "roleid"))
                    && (!body.has("type") || str(v, "vType").equals(str(body, "type")))) {
                list.add(v);
            }
        }
        return server.page(list, body);
    }

    /** MemberValueVo: roleValueInfo is stored for roleid in wid; a vid names an existing entry to update. */
    private MockResponse saveValue(StubServer server, JsonObject body, String userId) {
        JsonElement e = body.get("roleValueInfo");
        if (e == null || !e.isJsonObject()) return server.fail("数据项不能为空");
        JsonObject in = e.getAsJsonObject();
        if (str(in, "title").trim().isEmpty()) return server.fail("数据项不能为空");
        JsonObject v = find(server.table("worldRoleValueInfo"), "vid", str(in, "vid"));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("vid", server.newId());
            v.addProperty("wid", str(body, "wid"));
            v.addProperty("roleid", str(body, "roleid"));
            v.addProperty("userid", userId);
            v.addProperty("createTime", Instant.now().toString());
            v.addProperty("state", 1);
            server.table("worldRoleValueInfo").add(v);
        }
        for (String key : in.keySet()) {
            if (!key.equals("vid") && !key.equals("wid") && !key.equals("roleid") && !in.get(key).isJsonNull()) v.add(key, in.get(key));
        }
        v.addProperty("updateTime", Instant.now().toString());
        return reply(server, "保存成功", "");
    }

    private MockResponse delValue(StubServer server, JsonObject body) {
        JsonObject v = find(server.table("worldRoleValueInfo"), "vid", str(body, "vid"));
        if (v == null) return server.fail("数据项不存在");
        server.table("worldRoleValueInfo").remove(v);
        return reply(server, "删除成功", "");
    }

    /** state 1 sets the caller's name card for the role in the world; state 0 removes it. */
    private MockResponse remark(StubServer server, JsonObject body, String userId) {
        List<JsonObject> table = server.table("roleRemarkInfo");
        for (Iterator<JsonObject> it = table.iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (userId.equals(str(r, "userid")) && str(r, "wid").equals(str(body, "wid")) && str(r, "roleid").equals(str(body, "roleid"))) {
                it.remove();
            }
        }
        if (num(body, "state") == 0) return reply(server, "已删除名片", "");
        if (str(body, "remark").trim().isEmpty()) return server.fail("名片不能为空");
        JsonObject r = new JsonObject();
        r.addProperty("userid", userId);
        r.addProperty("wid", str(body, "wid"));
        r.addProperty("roleid", str(body, "roleid"));
        r.addProperty("remark", str(body, "remark"));
        r.addProperty("state", 1);
        table.add(r);
        return reply(server, "修改成功", "");
    }

    /** A report of a user, or of a role (roleidTo, from a role page), which reports the role's owner. */
    private MockResponse report(StubServer server, JsonObject body, String userId) {
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "roleidTo"));
        String to = str(body, "useridTo").isEmpty() && role != null ? str(role, "userid") : str(body, "useridTo");
        if (to.isEmpty()) return server.fail("举报对象不存在");
        JsonObject r = new JsonObject();
        r.addProperty("userid", userId);
        r.addProperty("useridTo", to);
        if (role != null) r.addProperty("roleidTo", str(role, "rid"));
        r.addProperty("createTime", Instant.now().toString());
        server.table("userReport").add(r);
        return reply(server, "举报成功", "");
    }

    /** The introduction text of a generated character, made from the requested kind (1 COC, 2 演绎) and sex. */
    private MockResponse autoRole(StubServer server, JsonObject body) {
        String sex = str(body, "sex");
        if (sex.isEmpty()) return server.fail("请选择性别");
        String kind = num(body, "type") == 1 ? "COC调查员" : "演绎角色";
        String pronoun = sex.equals("女") ? "她" : "他";
        return server.ok(kind + "\n性别：" + sex + "\n" + pronoun + "是一名" + kind + "，性格与来历等待你来补充。");
    }

    // ---- a role's lines in a world's scripts ("worldNewsMsgInfo", by mid; the script is "worldNewsRoleInfo" by nid) ----

    private MockResponse changeMsg(StubServer server, JsonObject body, String userId) {
        JsonObject m = find(server.table("worldNewsMsgInfo"), "mid", str(body, "mid"));
        if (m == null) return server.fail("对白不存在");
        if (!userId.equals(str(m, "userid"))) return server.fail("只能修改自己的对白");
        if (str(body, "content").trim().isEmpty()) return server.fail("请先输入内容");
        m.addProperty("content", str(body, "content").trim());
        return reply(server, "修改成功", "");
    }

    /** The author of the line, or the owner of its world, may delete it. */
    private MockResponse delMsg(StubServer server, JsonObject body, String userId) {
        JsonObject m = find(server.table("worldNewsMsgInfo"), "mid", str(body, "mid"));
        if (m == null) return server.fail("对白不存在");
        JsonObject news = find(server.table("worldNewsRoleInfo"), "nid", str(m, "nid"));
        JsonObject w = find(server.table("worldInfo"), "wid", news != null ? str(news, "wid") : str(m, "wid"));
        if (!userId.equals(str(m, "userid")) && (w == null || !userId.equals(str(w, "userid")))) return server.fail("无权删除");
        server.table("worldNewsMsgInfo").remove(m);
        return reply(server, "删除成功", "");
    }

    // ---- helpers ----

    /** A world as the app reads it, with the current member count. */
    private static JsonObject view(StubServer server, JsonObject w) {
        JsonObject v = w.deepCopy();
        v.addProperty("peopleNumber", members(server, str(w, "wid")).size());
        return v;
    }

    /** An ok answer with its own message (the app toasts it). */
    private static MockResponse reply(StubServer server, String msg, Object data) {
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("data", data);
        m.put("otherMap", new java.util.LinkedHashMap<>());
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(new com.google.gson.Gson().toJson(m));
    }

    private static int num(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
