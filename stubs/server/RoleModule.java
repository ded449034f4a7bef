// Part of the stub server (stand-in for the app's backend): roles, role search and selection, edit and user search.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Reads roles from "worldRoleInfo" (WorldRoleInfo fields; isAi 10 and 11 mark NPC roles), posts
 * from "postVo" (flag is the FeedType code: 21 = 对皮圈; roleid marks a post made as a role),
 * script messages from "worldNewsMsgInfo" and scripts from "worldNewsRoleInfo" (both by nid),
 * VIP state from "vipInfo" (userid, expireTime).
 */
class RoleModule extends Module {
    private static final int CP_POST = 21;

    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/vip/getNPCPermission.do": return npcPermission(server, userId);
            case "api/role/searchRole.do": return searchRoles(server, body);
            case "api/role/getMyRole.do": return myRoles(server, body, userId);
            case "api/role/getRoleByNid.do": return rolesOfScript(server, body);
            case "api/post/user/getCPPostList.do": return cpPosts(server, body);
            case "api/post/getMyRolePost.do": return myRolePosts(server, body, userId);
            case "api/user/searchUser.do": return searchUsers(server, body);
            default:
                return null;
        }
    }

    /** A VIP whose membership has not run out may create NPC roles: the answer carries the VIP record, else no data. */
    private MockResponse npcPermission(StubServer server, String userId) {
        JsonObject vip = LetterModule.find(server.table("vipInfo"), "userid", userId);
        String expire = vip == null ? "" : LetterModule.str(vip, "expireTime");
        if (expire.isEmpty() || !Instant.parse(expire).isAfter(Instant.now())) return server.ok(null);
        return server.ok(vip);
    }

    /** Roles whose name holds "search"; roleFlag 1 asks for NPC roles only. */
    private MockResponse searchRoles(StubServer server, JsonObject body) {
        String search = LetterModule.str(body, "search").trim();
        boolean npcOnly = LetterModule.num(body, "roleFlag") == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : server.table("worldRoleInfo")) {
            int isAi = LetterModule.num(role, "isAi");
            if (npcOnly && isAi != 10 && isAi != 11) continue;
            if (LetterModule.str(role, "roleName").contains(search)) list.add(role);
        }
        return server.page(list, body);
    }

    /** The user's roles (body userid, else the caller) as RoleVo. */
    private MockResponse myRoles(StubServer server, JsonObject body, String userId) {
        String who = LetterModule.str(body, "userid").isEmpty() ? userId : LetterModule.str(body, "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : server.table("worldRoleInfo")) {
            if (who.equals(LetterModule.str(role, "userid"))) list.add(roleVo(role));
        }
        return server.ok(list);
    }

    /** The roles of script nid: its owner's role, then each role that spoke in it, once each. */
    private MockResponse rolesOfScript(StubServer server, JsonObject body) {
        String nid = LetterModule.str(body, "nid");
        JsonObject news = LetterModule.find(server.table("worldNewsRoleInfo"), "nid", nid);
        if (news == null) return server.fail("剧本不存在");
        Set<String> rids = new LinkedHashSet<>();
        if (!LetterModule.str(news, "roleId").isEmpty()) rids.add(LetterModule.str(news, "roleId"));
        for (JsonObject msg : server.table("worldNewsMsgInfo")) {
            if (nid.equals(LetterModule.str(msg, "nid")) && !LetterModule.str(msg, "rid").isEmpty()) {
                rids.add(LetterModule.str(msg, "rid"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String rid : rids) {
            JsonObject role = LetterModule.find(server.table("worldRoleInfo"), "rid", rid);
            if (role != null) list.add(roleVo(role));
        }
        return server.ok(list);
    }

    /** The 对皮圈 posts, newest first. */
    private MockResponse cpPosts(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (LetterModule.num(p, "flag") == CP_POST) list.add(p);
        }
        return server.page(list, body);
    }

    /** The posts the user (body userid, else the caller) made as one of their roles. */
    private MockResponse myRolePosts(StubServer server, JsonObject body, String userId) {
        String who = LetterModule.str(body, "userid").isEmpty() ? userId : LetterModule.str(body, "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (who.equals(LetterModule.str(p, "userid")) && !LetterModule.str(p, "roleid").isEmpty()) list.add(p);
        }
        return server.page(list, body);
    }

    /**
     * Users found by the search text: the account whose user id or phone number it is, and users
     * whose edited nickname holds it. (The server keeps its accounts private; profiles are a table.)
     */
    private MockResponse searchUsers(StubServer server, JsonObject body) {
        String search = LetterModule.str(body, "search").trim();
        Set<String> ids = new LinkedHashSet<>();
        if (!search.isEmpty() && server.user(search) != null) ids.add(String.valueOf(server.user(search).get("userid")));
        for (String id : server.userIds()) {
            if (!search.isEmpty() && LetterModule.str(MainModule.user(server, id), "nickname").contains(search)) ids.add(id);
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = MainModule.user(server, id);
            if (u == null) continue;
            JsonObject vo = new JsonObject();
            vo.addProperty("userid", id);
            vo.addProperty("nickname", LetterModule.str(u, "nickname"));
            vo.addProperty("avatarurl", LetterModule.str(u, "avatarurl"));
            list.add(vo);
        }
        return server.page(list, body);
    }

    private static JsonObject roleVo(JsonObject role) {
        JsonObject vo = new JsonObject();
        vo.addProperty("rid", LetterModule.str(role, "rid"));
        vo.addProperty("roleName", LetterModule.str(role, "roleName"));
        vo.addProperty("rolePhoto", LetterModule.str(role, "rolePhoto"));
        return vo;
    }
}
