// Part of the stub server (stand-in for the app's backend): letters and role pages.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Letters: one "letterInfo" record per conversation (lid shared by both sides, so a message's lid
 * names the conversation on either side; unreadNum counts for userid's side, unreadNumTo for
 * useridTo's), its messages in "letterMsgInfo". Roles live in
 * "worldRoleInfo" (WorldRoleInfo fields; isAi 3 marks a public role, 2 a world's fixed role).
 */
class LetterModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/letter/getMsgList.do": return msgList(server, body);
            case "api/letter/addLossMsg.do": return addMsg(server, body, userId);
            case "api/letter/delMsg.do": return delMsg(server, body, userId);
            case "api/letter/changeMsg.do": return changeMsg(server, body, userId);
            case "api/letter/setMessageRead.do": return markRead(server, body, userId);
            case "api/letter/delLetter.do": return delLetter(server, body, userId);
            case "api/letter/getLetterList.do": return letterList(server, body, userId);
            case "api/letter/getLetterDetail.do": return letterDetail(server, body, userId);
            case "api/letter/startRoleLetter1.do": return startRoleLetter(server, body, userId);
            case "api/letter/getNumber.do": return unreadLetters(server, userId);
            case "api/letter/inviteMsg.do": return invite(server, body, userId);
            case "api/coin/getLetterGiftCoin.do": return server.ok(String.valueOf(LETTER_GIFT_COIN));
            case "api/role/getPageData.do": return rolePage(server, body);
            case "api/role/getRoleInfo.do": return myRoleInfos(server, userId);
            case "api/role/getMyRoleList.do": return server.page(mine(server, userId), body);
            case "api/role/getPublicRole.do": return publicRoles(server, body);
            case "api/role/getAllRoleInWorld.do": return worldRoles(server, body);
            case "api/role/getDefaultRoleByWorld.do": return defaultRole(server, body, userId);
            case "api/role/applyGuShe.do": return applyGuShe(server, body, userId);
            case "api/world/saveRole.do": return saveRole(server, body, userId);
            case "api/world/delRole.do": return delRole(server, body, userId);
            case "api/post/getMyPost1.do": return rolePosts(server, body);
            case "api/juben/getMyPostMsg1.do": return roleScriptMsgs(server, body);
            default:
                return null;
        }
    }

    /** The coins a role letter costs, as RolePageActivity's dialog states it. */
    static final int LETTER_GIFT_COIN = 450;

    // ---- letters ----

    private MockResponse msgList(StubServer server, JsonObject body) {
        String lid = str(body, "lid");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("letterMsgInfo");
        for (int i = all.size() - 1; i >= 0; i--) { // newest first
            if (lid.equals(str(all.get(i), "lid"))) list.add(all.get(i));
        }
        return server.page(list, body);
    }

    /** Stores a message the app could not send over the socket (a LetterMsgInfo). */
    private MockResponse addMsg(StubServer server, JsonObject body, String userId) {
        if (str(body, "lid").isEmpty()) return server.fail("对话不存在");
        if (str(body, "content").isEmpty() && str(body, "pic").isEmpty()) return server.fail("内容不能为空");
        JsonObject msg = body.deepCopy();
        msg.remove("msgSending");
        msg.remove("msgLoss");
        msg.addProperty("mid", server.newId());
        msg.addProperty("userid", userId);
        msg.addProperty("createTime", Instant.now().toString());
        server.table("letterMsgInfo").add(msg);
        return server.ok("");
    }

    /** A live letter line (socket type 10) from a side of the letter; the other side's unread count and letter notices grow. Null when refused. */
    static JsonObject letterLine(StubServer server, JsonObject data, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(data, "lid"));
        if (letter == null || !party(letter, userId)) return null;
        if (str(data, "content").isEmpty() && str(data, "pic").isEmpty()) return null;
        JsonObject msg = data.deepCopy();
        msg.remove("msgSending");
        msg.remove("msgLoss");
        msg.addProperty("mid", server.newId());
        msg.addProperty("userid", userId);
        msg.addProperty("createTime", now());
        server.table("letterMsgInfo").add(msg);
        letter.addProperty("content", str(msg, "content"));
        letter.addProperty("updateTime", now());
        String other = userId.equals(str(letter, "userid")) ? str(letter, "useridTo") : str(letter, "userid");
        if (!other.equals(userId)) {
            letter.addProperty(unread(letter, other), num(letter, unread(letter, other)) + 1);
            MainModule.notice(server, other, 5, userId, "lid", str(letter, "lid"));
        }
        return msg;
    }

    /** The caller has read the letter lid: their unread count and their letter notices of it clear. */
    private MockResponse markRead(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(body, "lid"));
        if (letter != null && party(letter, userId)) letter.addProperty(unread(letter, userId), 0);
        for (JsonObject m : server.table("message")) {
            if (userId.equals(str(m, "userid")) && "5".equals(str(m, "type")) && str(body, "lid").equals(str(m, "lid"))) m.addProperty("isRead", true);
        }
        return server.ok("");
    }

    /** The field of the letter that counts the user's unread lines. */
    private static String unread(JsonObject letter, String userId) {
        return userId.equals(str(letter, "useridTo")) && !userId.equals(str(letter, "userid")) ? "unreadNumTo" : "unreadNum";
    }

    private MockResponse delMsg(StubServer server, JsonObject body, String userId) {
        JsonObject msg = find(server.table("letterMsgInfo"), "mid", str(body, "mid"));
        if (msg == null) return server.fail("消息不存在");
        if (!str(msg, "userid").equals(userId)) return server.fail("只能删除自己的消息");
        server.table("letterMsgInfo").remove(msg);
        return server.ok("");
    }

    private MockResponse changeMsg(StubServer server, JsonObject body, String userId) {
        JsonObject msg = find(server.table("letterMsgInfo"), "mid", str(body, "mid"));
        if (msg == null) return server.fail("消息不存在");
        if (str(body, "content").isEmpty()) return server.fail("内容不能为空");
        JsonObject letter = find(server.table("letterInfo"), "lid", str(msg, "lid"));
        boolean shared = letter != null && "3".equals(str(letter, "sayTp"));
        if (!str(msg, "userid").equals(userId) && !shared) return server.fail("只能修改自己的消息");
        msg.addProperty("content", str(body, "content"));
        return server.ok("");
    }

    private MockResponse delLetter(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(body, "lid"));
        if (letter == null || !party(letter, userId)) return server.fail("对话不存在");
        server.table("letterInfo").remove(letter);
        return server.ok("");
    }

    private MockResponse letterList(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("letterInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (party(all.get(i), userId)) list.add(view(all.get(i), userId));
        }
        return server.page(list, body);
    }

    private MockResponse letterDetail(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(body, "lid"));
        if (letter == null || !party(letter, userId)) return server.fail("对话不存在");
        return server.ok(view(letter, userId));
    }

    /** Opens (or reopens) the letter between the caller's role rid and the page's role ridTo. */
    private MockResponse startRoleLetter(StubServer server, JsonObject body, String userId) {
        JsonObject mine = find(server.table("worldRoleInfo"), "rid", str(body, "rid"));
        JsonObject other = find(server.table("worldRoleInfo"), "rid", str(body, "ridTo"));
        if (mine == null || other == null) return server.fail("角色不存在");
        if (!userId.equals(str(mine, "userid"))) return server.fail("只能用自己的角色发起对话");
        for (JsonObject letter : server.table("letterInfo")) {
            String a = str(letter, "rid"), b = str(letter, "ridTo");
            if ((a.equals(str(mine, "rid")) && b.equals(str(other, "rid")))
                    || (b.equals(str(mine, "rid")) && a.equals(str(other, "rid")))) {
                return server.ok(view(letter, userId));
            }
        }
        JsonObject letter = new JsonObject();
        letter.addProperty("lid", server.newId());
        letter.addProperty("sayTp", "2");
        letter.addProperty("flag", 1);
        letter.addProperty("userid", userId);
        letter.addProperty("rid", str(mine, "rid"));
        letter.addProperty("roleName", str(mine, "roleName"));
        letter.addProperty("rolePhoto", str(mine, "rolePhoto"));
        letter.addProperty("useridTo", str(other, "userid"));
        letter.addProperty("ridTo", str(other, "rid"));
        letter.addProperty("rolenameTo", str(other, "roleName"));
        letter.addProperty("rolephotoTo", str(other, "rolePhoto"));
        JsonObject me = server.userJson(userId);
        JsonObject to = server.userJson(str(other, "userid"));
        letter.addProperty("nickname", me == null ? "" : str(me, "nickname"));
        letter.addProperty("photo", me == null ? "" : str(me, "avatarurl"));
        letter.addProperty("nicknameTo", to == null ? "" : str(to, "nickname"));
        letter.addProperty("photoTo", to == null ? "" : str(to, "avatarurl"));
        letter.addProperty("createTime", Instant.now().toString());
        server.table("letterInfo").add(letter);
        return server.ok(view(letter, userId));
    }

    /** The caller's unread letter notices (type 5 in "message"), the count the 消息 screen's letter row shows. */
    private MockResponse unreadLetters(StubServer server, String userId) {
        int count = 0;
        for (JsonObject m : server.table("message")) {
            if (userId.equals(str(m, "userid")) && "5".equals(str(m, "type")) && !"true".equals(str(m, "isRead"))) count++;
        }
        return server.ok(count);
    }

    /**
     * Invites a fan (useridTo) into the world wid: a world card (flag 2, actionId the wid) as a line
     * of the caller's letter with the fan (opened when there is none), with its unread count and notice.
     */
    private MockResponse invite(StubServer server, JsonObject body, String userId) {
        JsonObject world = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (world == null) return server.fail("异世界不存在");
        String to = str(body, "useridTo");
        if (server.userJson(to) == null || to.equals(userId)) return server.fail("邀请对象不存在");
        JsonObject me = server.userJson(userId);
        JsonObject card = new JsonObject();
        card.addProperty("lid", str(openLetter(server, userId, to), "lid"));
        card.addProperty("nickname", str(me, "nickname"));
        card.addProperty("photo", str(me, "avatarurl"));
        card.addProperty("flag", 2);
        card.addProperty("actionId", str(world, "wid"));
        card.addProperty("content", "邀请你加入「" + str(world, "worldName") + "」异世界");
        card.addProperty("sendTime", System.currentTimeMillis());
        letterLine(server, card, userId);
        return reply("邀请已发送", "");
    }

    /** The stored plain letter (no role) between two users, opened by the first of them when there is none. */
    static JsonObject openLetter(StubServer server, String userId, String target) {
        for (JsonObject l : server.table("letterInfo")) {
            if (str(l, "rid").isEmpty() && party(l, userId) && party(l, target)) return l;
        }
        JsonObject me = server.userJson(userId);
        JsonObject to = server.userJson(target);
        JsonObject l = new JsonObject();
        l.addProperty("lid", server.newId());
        l.addProperty("sayTp", "1");
        l.addProperty("userid", userId);
        l.addProperty("nickname", str(me, "nickname"));
        l.addProperty("photo", str(me, "avatarurl"));
        l.addProperty("useridTo", target);
        l.addProperty("nicknameTo", str(to, "nickname"));
        l.addProperty("photoTo", str(to, "avatarurl"));
        l.addProperty("createTime", Instant.now().toString());
        server.table("letterInfo").add(l);
        return l;
    }

    private static boolean party(JsonObject letter, String userId) {
        return userId != null && (userId.equals(str(letter, "userid")) || userId.equals(str(letter, "useridTo")));
    }

    /** The letter as the caller sees it: the caller's side first, the other side in the "To" fields. */
    static JsonObject view(JsonObject letter, String userId) {
        JsonObject v = letter.deepCopy();
        if (userId != null && userId.equals(str(letter, "useridTo")) && !userId.equals(str(letter, "userid"))) {
            swap(v, letter, "userid", "useridTo");
            swap(v, letter, "rid", "ridTo");
            swap(v, letter, "roleName", "rolenameTo");
            swap(v, letter, "rolePhoto", "rolephotoTo");
            swap(v, letter, "nickname", "nicknameTo");
            swap(v, letter, "photo", "photoTo");
        }
        v.addProperty("unreadNum", userId == null ? 0 : num(letter, unread(letter, userId)));
        v.remove("unreadNumTo");
        return v;
    }

    private static void swap(JsonObject v, JsonObject letter, String a, String b) {
        v.addProperty(a, str(letter, b));
        v.addProperty(b, str(letter, a));
    }

    // ---- roles ----

    private MockResponse rolePage(StubServer server, JsonObject body) {
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "roleidTo"));
        if (role == null) return server.fail("角色不存在");
        JsonObject vo = new JsonObject();
        vo.addProperty("roleId", str(role, "rid"));
        vo.addProperty("roleName", str(role, "roleName"));
        vo.addProperty("rolePhoto", str(role, "rolePhoto"));
        vo.addProperty("roleSign", str(role, "roleSign"));
        vo.addProperty("roleIntro", str(role, "roleIntro"));
        vo.addProperty("roleTpFlag", num(role, "isAi"));
        return server.ok(vo);
    }

    private MockResponse myRoleInfos(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : mine(server, userId)) {
            JsonObject vo = new JsonObject();
            vo.addProperty("rid", str(role, "rid"));
            vo.addProperty("roleName", str(role, "roleName"));
            vo.addProperty("rolePhoto", str(role, "rolePhoto"));
            list.add(vo);
        }
        return server.ok(list);
    }

    private static List<JsonObject> mine(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : server.table("worldRoleInfo")) {
            if (userId != null && userId.equals(str(role, "userid"))) list.add(role);
        }
        return list;
    }

    /** Public roles (isAi 3), filtered by "search" in the name when given. */
    private MockResponse publicRoles(StubServer server, JsonObject body) {
        String search = str(body, "search");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : server.table("worldRoleInfo")) {
            if (num(role, "isAi") == 3 && str(role, "roleName").contains(search)) list.add(role);
        }
        return server.page(list, body);
    }

    private MockResponse worldRoles(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject role : server.table("worldRoleInfo")) {
            if (!str(body, "wid").isEmpty() && str(body, "wid").equals(str(role, "wid"))) list.add(role);
        }
        return server.ok(list);
    }

    /** The caller's role in the world wid: one of their roles there, else their newest role. */
    private MockResponse defaultRole(StubServer server, JsonObject body, String userId) {
        List<JsonObject> mine = mine(server, userId);
        for (JsonObject role : mine) {
            if (!str(body, "wid").isEmpty() && str(body, "wid").equals(str(role, "wid"))) return server.ok(role);
        }
        if (mine.isEmpty()) return server.fail("请先创建角色");
        return server.ok(mine.get(mine.size() - 1));
    }

    private MockResponse applyGuShe(StubServer server, JsonObject body, String userId) {
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "rid"));
        if (role == null) return server.fail("角色不存在");
        if (userId.equals(str(role, "userid"))) return server.fail("不能申请自己的角色");
        for (JsonObject apply : server.table("guSheApply")) {
            if (str(apply, "rid").equals(str(role, "rid")) && userId.equals(str(apply, "userid"))) {
                return server.fail("已经申请过了");
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", server.newId());
        apply.addProperty("rid", str(role, "rid"));
        apply.addProperty("wid", str(role, "wid"));
        apply.addProperty("userid", userId);
        apply.addProperty("state", 0);
        server.table("guSheApply").add(apply);
        return server.ok("申请已提交");
    }

    /** Creates a role (no rid) or updates the caller's own role (a WorldRoleInfo). */
    private MockResponse saveRole(StubServer server, JsonObject body, String userId) {
        if (str(body, "roleName").isEmpty()) return server.fail("请先设定角色姓名");
        String rid = str(body, "rid");
        if (rid.isEmpty()) {
            JsonObject role = body.deepCopy();
            role.addProperty("rid", server.newId());
            role.addProperty("userid", userId);
            role.addProperty("createTime", Instant.now().toString());
            if (!role.has("isAi") || role.get("isAi").isJsonNull()) role.addProperty("isAi", 0);
            server.table("worldRoleInfo").add(role);
            return server.ok(str(role, "rid"));
        }
        JsonObject role = find(server.table("worldRoleInfo"), "rid", rid);
        if (role == null) return server.fail("角色不存在");
        if (!userId.equals(str(role, "userid"))) return server.fail("只能修改自己的角色");
        for (String key : body.keySet()) {
            if (!key.equals("rid") && !key.equals("userid") && !body.get(key).isJsonNull()) role.add(key, body.get(key));
        }
        return server.ok(rid);
    }

    private MockResponse delRole(StubServer server, JsonObject body, String userId) {
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "rid"));
        if (role == null) return server.fail("角色不存在");
        if (!userId.equals(str(role, "userid"))) return server.fail("只能删除自己的角色");
        server.table("worldRoleInfo").remove(role);
        return server.ok("");
    }

    /** A role page's "动态" tab: the posts made as role roleidTo (the table holds them newest first). */
    private MockResponse rolePosts(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (!str(body, "roleidTo").isEmpty() && str(body, "roleidTo").equals(str(p, "roleid"))) list.add(p);
        }
        return server.page(list, body);
    }

    /** A role page's "戏里" tab: what role roleidTo said in scripts, newest first, with the script's title and world. */
    private MockResponse roleScriptMsgs(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("worldNewsMsgInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (str(body, "roleidTo").isEmpty() || !str(body, "roleidTo").equals(str(m, "rid"))) continue;
            JsonObject vo = new JsonObject();
            for (String key : new String[]{"mid", "rid", "nid", "userid", "content", "pic", "roleNickname", "rolePhoto", "createTime"}) {
                if (m.has(key)) vo.add(key, m.get(key));
            }
            JsonObject news = find(server.table("worldNewsRoleInfo"), "nid", str(m, "nid"));
            vo.addProperty("title", news == null ? "" : str(news, "title"));
            vo.addProperty("worldName", news == null ? "" : str(news, "worldName"));
            list.add(vo);
        }
        return server.page(list, body);
    }

    // ---- helpers ----

    static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
