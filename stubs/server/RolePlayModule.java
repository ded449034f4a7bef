// Part of the stub server (stand-in for the app's backend): the 首页 role-play tab: scenes, chat, roles and letters.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * 对戏 (role-play scenes): recruitment posts in "cityCosInfo" (CityCosInfo fields), their talks as
 * "chatSession" records (ChatSession fields, one per participant; both sides share the sid, which is
 * also the talk's tid) with a "chatSessionExt" per sid, the talk's messages in "cityCosMsg", NPC
 * settings in "talkPromptInfo", reports in "cosReport".
 * 剧本 (role news): "worldNewsRoleInfo" records (nid), each with a chatType 2 session per follower,
 * messages in "worldNewsMsgInfo"; a line naming another user's role (ridTo) goes to their script
 * letter ("juBenLetterInfo", its lines in "juBenLetterMsgInfo"). Tags are read from "tagJuBenInfo".
 * AI roles are "worldRoleInfo" records with isAi 10; inviting one into a world copies it with the
 * world's wid.
 */
class RolePlayModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            // recruitment posts
            case "api/actioncos/addAction.do": return addAction(server, body, userId);
            case "api/actioncos/toDel.do": return delAction(server, body, userId);
            case "api/actioncos/refreshTop.do": return refreshTop(server, body, userId);
            case "api/actioncos/auditResult.do": return auditAction(server, body, userId);
            case "api/actioncos/startAction.do": return startTalk(server, body, userId, false);
            case "api/actioncos/startNpcAction.do": return startTalk(server, body, userId, true);
            // a talk
            case "api/actioncos/getMsgList.do": return server.page(newest(server, "cityCosMsg", "tid", str(body, "tid")), body);
            case "api/actioncos/addLossMsg.do": return addCosMsg(server, body, userId);
            case "api/actioncos/changeMsg.do": return changeCosMsg(server, body, userId);
            case "api/actioncos/delMsg.do": return delCosMsg(server, body, userId);
            case "api/actioncos/switchSayType.do": return switchSayType(server, body, userId);
            case "api/actioncos/setRead.do": return markRead(server, str(body, "tid"), userId);
            case "api/actioncos/setJuBao.do": return reportTalk(server, body, userId);
            case "api/actioncos/deltalk.do": return leave(server, str(body, "tid"), userId, "退戏成功");
            case "api/actioncos/getTalkPrompt.do": return server.ok(find(server.table("talkPromptInfo"), "tid", str(body, "tid")));
            case "api/actioncos/saveTalkPrompt.do": return savePrompt(server, body, userId);
            case "api/ai/getCosTip.do": return cosTip(server, body, userId);
            // the chat list
            case "api/chatSession/getSessionPage.do": return server.page(sessions(server, userId), body);
            case "api/chatSession/getSession.do": return server.ok(session(server, str(body, "sid"), userId));
            case "api/chatSession/getSessionExt.do": return server.ok(find(server.table("chatSessionExt"), "sid", str(body, "sid")));
            case "api/chatSession/getChatSessionDetail.do": return sessionDetail(server, body, userId);
            case "api/chatSession/setApplyStatus.do": return applyStatus(server, body, userId);
            case "api/chatSession/delSession.do": return leave(server, str(body, "sid"), userId, "退戏成功");
            // role news (剧本)
            case "api/world/saveRoleNews.do": return saveRoleNews(server, body, userId);
            case "api/world/getRoleMsg.do": return server.page(newest(server, "worldNewsMsgInfo", "nid", str(body, "nid")), body);
            case "api/juben/addLossMsg.do": return addNewsMsg(server, body, userId);
            case "api/juben/sendImage.do": return sendImage(server, body, userId);
            case "api/random/saveRandomResult.do": return saveRandomResult(server, body, userId);
            case "api/juben/toNpcSay.do": return npcSay(server, body);
            case "api/juben/toFollowCancel.do": return leave(server, str(body, "nid"), userId, "已退出剧本");
            case "api/juben/del.do": return delRoleNews(server, body, userId);
            case "api/juben/getTag.do": return server.ok(server.table("tagJuBenInfo"));
            // worlds and AI roles
            case "api/world/getAllMyWorld.do": return myWorlds(server, userId);
            case "api/world/getAiRoleList.do": return server.page(aiRoles(server), body);
            case "api/world/aiRoleJoinWorld.do": return aiJoin(server, body, userId);
            default:
                return null;
        }
    }

    // ---- recruitment posts ----

    /** A new post (no aid) by the caller, or the caller's edit of an own post. Posts in someone else's world wait for its owner. */
    private MockResponse addAction(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().length() < 10) return server.fail("简介太短，不能少于10字");
        if (str(body, "role1Nickname").isEmpty() || str(body, "role2Nickname").isEmpty()) return server.fail("请先选择出场角色");
        JsonObject world = find(server.table("worldInfo"), "wid", str(body, "wid"));
        int state = world == null || userId.equals(str(world, "userid")) ? 1 : 0;
        JsonObject post = find(server.table("cityCosInfo"), "aid", str(body, "aid"));
        if (post != null && !userId.equals(str(post, "userid"))) return server.fail("只能修改自己的对戏");
        JsonObject copy = body.deepCopy();
        copy.addProperty("userid", userId);
        copy.addProperty("state", state);
        if (world == null) copy.addProperty("wid", "");
        if (post == null) {
            copy.addProperty("aid", server.newId());
            copy.addProperty("createTime", now());
            server.table("cityCosInfo").add(0, copy);
        } else {
            copy.addProperty("createTime", str(post, "createTime"));
            server.table("cityCosInfo").set(server.table("cityCosInfo").indexOf(post), copy);
        }
        copy.addProperty("updateTime", now());
        return reply(state == 1 ? "发布成功" : "已提交，请等待异主审核");
    }

    private MockResponse delAction(StubServer server, JsonObject body, String userId) {
        JsonObject post = find(server.table("cityCosInfo"), "aid", str(body, "aid"));
        if (post == null) return server.fail("对戏不存在");
        if (!userId.equals(str(post, "userid")) && !ownsWorld(server, str(post, "wid"), userId)) return server.fail("无权删除");
        server.table("cityCosInfo").remove(post);
        return reply("删除成功");
    }

    private MockResponse refreshTop(StubServer server, JsonObject body, String userId) {
        JsonObject post = find(server.table("cityCosInfo"), "aid", str(body, "aid"));
        if (post == null) return server.fail("对戏不存在");
        if (!userId.equals(str(post, "userid"))) return server.fail("只能置顶自己的对戏");
        server.table("cityCosInfo").remove(post);
        server.table("cityCosInfo").add(0, post);
        post.addProperty("updateTime", now());
        return reply("置顶成功");
    }

    /** The world's owner passes (isOk 1) or rejects (3) a post made in the world. */
    private MockResponse auditAction(StubServer server, JsonObject body, String userId) {
        JsonObject post = find(server.table("cityCosInfo"), "aid", str(body, "aid"));
        if (post == null) return server.fail("对戏不存在");
        if (!ownsWorld(server, str(post, "wid"), userId)) return server.fail("仅异主可以审查");
        post.addProperty("state", num(body, "isOk"));
        return reply("审查完成");
    }

    /**
     * Starts a talk on a post: the caller plays role 2 against the poster's role 1, or (npc) against
     * the poster's role played by an NPC. Each side gets a chat session under one shared sid/tid.
     */
    private MockResponse startTalk(StubServer server, JsonObject body, String userId, boolean npc) {
        JsonObject post = find(server.table("cityCosInfo"), "aid", str(body, "aid"));
        if (post == null) return server.fail("对戏不存在");
        String poster = str(post, "userid");
        if (!npc && userId.equals(poster)) return server.fail("不能和自己对戏");
        String tid = server.newId();
        boolean agreed = npc || "1".equals(str(post, "autoAgree"));
        JsonObject me = server.userJson(userId);
        JsonObject other = server.userJson(poster);
        JsonObject mine = newSession(tid, 1, userId, me, npc ? userId : poster, npc ? me : other,
                str(post, "role2Nickname"), str(post, "role2Photo"), str(post, "role1Nickname"), str(post, "role1Photo"));
        mine.addProperty("applyStatus", agreed ? 2 : 5);
        mine.addProperty("lastContent", str(post, "content"));
        if (npc) {
            mine.addProperty("npcRid", str(post, "aid"));
            mine.addProperty("flag", 0);
        }
        server.table("chatSession").add(mine);
        if (!npc) {
            JsonObject theirs = newSession(tid, 1, poster, other, userId, me,
                    str(post, "role1Nickname"), str(post, "role1Photo"), str(post, "role2Nickname"), str(post, "role2Photo"));
            theirs.addProperty("applyStatus", agreed ? 2 : 1);
            theirs.addProperty("lastContent", str(me, "nickname") + "申请与你对戏");
            theirs.addProperty("unreadNum", 1);
            server.table("chatSession").add(theirs);
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("sid", tid);
        ext.addProperty("chatType", 1);
        ext.addProperty("topicContent", str(post, "content"));
        ext.addProperty("content", str(post, "content"));
        ext.addProperty("worldName", str(post, "worldName"));
        ext.addProperty("refWid", str(post, "wid"));
        ext.addProperty("createTime", now());
        server.table("chatSessionExt").add(ext);
        return reply(npc ? "已开始与NPC对戏" : agreed ? "对戏已开始" : "已申请对戏，请等待对方同意", talk(mine, ext));
    }

    // ---- a talk ----

    /** Stores a message that the app sends again after the socket lost it (a CityCosMsg). */
    /**
     * The AI's suggestion for the asker's next line reaches their socket as a flag-13 message of the
     * talk; a plain stand-in built from the talk's newest line.
     */
    private MockResponse cosTip(StubServer server, JsonObject body, String userId) {
        List<JsonObject> lines = newest(server, "cityCosMsg", "tid", str(body, "tid"));
        JsonObject tip = new JsonObject();
        tip.addProperty("tid", str(body, "tid"));
        tip.addProperty("flag", 13);
        tip.addProperty("content", lines.isEmpty() ? "……" : "回应「" + str(lines.get(0), "content") + "」");
        server.push(userId, StubServer.envelope(4, tip));
        return server.ok("");
    }

    private MockResponse addCosMsg(StubServer server, JsonObject body, String userId) {
        if (session(server, str(body, "tid"), userId) == null) return server.fail("对戏不存在");
        if (str(body, "content").trim().isEmpty()) return server.fail("内容不能为空");
        JsonObject msg = message(server, body, userId);
        server.table("cityCosMsg").add(msg);
        touch(server, str(msg, "tid"), userId, str(msg, "content"));
        return server.ok("");
    }

    /** A live line of a talk (socket type 4), stored as addCosMsg stores it; null when refused. */
    static JsonObject cosLine(StubServer server, JsonObject data, String userId) {
        if (session(server, str(data, "tid"), userId) == null || str(data, "content").trim().isEmpty()) return null;
        JsonObject msg = message(server, data, userId);
        server.table("cityCosMsg").add(msg);
        touch(server, str(msg, "tid"), userId, str(msg, "content"));
        return msg;
    }

    private MockResponse changeCosMsg(StubServer server, JsonObject body, String userId) {
        JsonObject msg = ownMsg(server, body, userId);
        if (msg == null) return server.fail("只能修改自己的消息");
        if (str(body, "content").trim().isEmpty()) return server.fail("请先输入内容");
        msg.addProperty("content", str(body, "content").trim());
        return reply("修改成功");
    }

    private MockResponse delCosMsg(StubServer server, JsonObject body, String userId) {
        JsonObject msg = ownMsg(server, body, userId);
        if (msg == null) return server.fail("只能删除自己的消息");
        server.table("cityCosMsg").remove(msg);
        return reply("删除成功");
    }

    /** sayTp 3 旁白 (flag 3), 0 本人说, 1 角色说: the isRole the message is shown with. */
    private MockResponse switchSayType(StubServer server, JsonObject body, String userId) {
        JsonObject msg = ownMsg(server, body, userId);
        if (msg == null) return server.fail("只能修改自己的消息");
        long say = num(body, "sayTp");
        msg.addProperty("isRole", say == 3 ? 2 : say);
        msg.addProperty("flag", say == 3 ? 3 : 1);
        return reply("切换成功");
    }

    private MockResponse reportTalk(StubServer server, JsonObject body, String userId) {
        JsonObject s = session(server, str(body, "tid"), userId);
        if (s == null) return server.fail("对戏不存在");
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("tid", str(body, "tid"));
        r.addProperty("userid", userId);
        r.addProperty("useridTo", str(s, "useridTo"));
        r.addProperty("createTime", now());
        server.table("cosReport").add(r);
        return reply("举报成功");
    }

    private MockResponse savePrompt(StubServer server, JsonObject body, String userId) {
        if (str(body, "roleName").trim().isEmpty()) return server.fail("请先设定角色姓名");
        if (str(body, "prompt").trim().isEmpty()) return server.fail("请先设定NPC人设规则");
        if (session(server, str(body, "tid"), userId) == null) return server.fail("对戏不存在");
        JsonObject old = find(server.table("talkPromptInfo"), "tid", str(body, "tid"));
        if (old != null) server.table("talkPromptInfo").remove(old);
        JsonObject p = body.deepCopy();
        p.addProperty("userid", userId);
        server.table("talkPromptInfo").add(p);
        return reply("保存成功");
    }

    // ---- the chat list ----

    /** The caller's sessions, the latest active first. */
    private List<JsonObject> sessions(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : server.table("chatSession")) {
            if (userId.equals(str(s, "userid"))) list.add(s);
        }
        list.sort((a, b) -> Long.compare(num(b, "seq"), num(a, "seq")));
        return list;
    }

    private MockResponse sessionDetail(StubServer server, JsonObject body, String userId) {
        String sid = str(body, "sid");
        JsonObject s = session(server, sid, userId);
        if (s == null) s = find(server.table("chatSession"), "sid", sid);
        if (s == null) return server.fail("会话不存在");
        JsonObject vo = new JsonObject();
        vo.add("chatSession", s);
        vo.add("chatSessionExt", find(server.table("chatSessionExt"), "sid", sid));
        return server.ok(vo);
    }

    /** The poster passes (2) or rejects (3) an application; both sides' sessions take the status. */
    private MockResponse applyStatus(StubServer server, JsonObject body, String userId) {
        JsonObject s = session(server, str(body, "sid"), userId);
        if (s == null) return server.fail("会话不存在");
        if (num(s, "applyStatus") != 1) return server.fail("无需审核");
        for (JsonObject o : server.table("chatSession")) {
            if (str(s, "sid").equals(str(o, "sid"))) o.addProperty("applyStatus", num(body, "applyStatus"));
        }
        return reply(num(body, "applyStatus") == 2 ? "已通过" : "已拒绝");
    }

    /** Removes the caller's session for a talk or a script (退戏 / 退出). */
    private MockResponse leave(StubServer server, String sid, String userId, String msg) {
        JsonObject s = session(server, sid, userId);
        if (s == null) return server.fail("会话不存在");
        server.table("chatSession").remove(s);
        return reply(msg);
    }

    private MockResponse markRead(StubServer server, String sid, String userId) {
        JsonObject s = session(server, sid, userId);
        if (s != null) s.addProperty("unreadNum", 0);
        return server.ok("");
    }

    // ---- role news ----

    /** A new script (WorldNewsRoleInfo) in a world the caller has a role in; the caller follows it. */
    private MockResponse saveRoleNews(StubServer server, JsonObject body, String userId) {
        if (str(body, "title").trim().isEmpty()) return server.fail("剧本标题不能为空");
        JsonObject world = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (world == null) return server.fail("异世界不存在");
        JsonObject news = body.deepCopy();
        news.remove("isLike");
        String nid = server.newId();
        news.addProperty("nid", nid);
        news.addProperty("userid", userId);
        news.addProperty("nickname", str(server.userJson(userId), "nickname"));
        news.addProperty("ownerRoleName", str(body, "roleNickname"));
        news.addProperty("ownerRolePhoto", str(body, "rolePhoto"));
        news.addProperty("state", 1);
        news.addProperty("likeNumber", 0);
        news.addProperty("commentNumber", 0);
        news.addProperty("readNumber", 0);
        news.addProperty("createTime", now());
        news.addProperty("updateTime", now());
        server.table("worldNewsRoleInfo").add(0, news);
        JsonObject me = server.userJson(userId);
        JsonObject s = newSession(nid, 2, userId, me, userId, me, str(body, "roleNickname"), str(body, "rolePhoto"), "", "");
        s.addProperty("rid", str(body, "roleId"));
        s.addProperty("refId", str(body, "wid"));
        s.addProperty("chatTitle", str(body, "title"));
        s.addProperty("chatPic", str(body, "jubenBg"));
        s.addProperty("content", str(body, "jubenIntro"));
        s.addProperty("lastContent", str(body, "title"));
        s.addProperty("applyStatus", 2);
        server.table("chatSession").add(s);
        JsonObject ext = new JsonObject();
        ext.addProperty("sid", nid);
        ext.addProperty("chatType", 2);
        for (String k : new String[] {"worldName", "title", "jubenIntro", "jubenBg", "tag", "ownerRoleId", "roleIntro"}) {
            ext.addProperty(k, str(body, k));
        }
        ext.addProperty("isOpen", num(body, "isOpen"));
        ext.addProperty("ownerRoleName", str(body, "roleNickname"));
        ext.addProperty("ownerRolePhoto", str(body, "rolePhoto"));
        ext.addProperty("refWid", str(body, "wid"));
        ext.addProperty("refNid", nid);
        ext.addProperty("createTime", now());
        server.table("chatSessionExt").add(ext);
        return reply("发布成功");
    }

    /** Stores a script message the app sends again after the socket lost it (a WorldNewsMsgInfo). */
    private MockResponse addNewsMsg(StubServer server, JsonObject body, String userId) {
        if (find(server.table("worldNewsRoleInfo"), "nid", str(body, "nid")) == null) return server.fail("剧本不存在");
        if (str(body, "content").trim().isEmpty() && str(body, "pic").isEmpty()) return server.fail("内容不能为空");
        JsonObject msg = message(server, body, userId);
        server.table("worldNewsMsgInfo").add(msg);
        touch(server, str(msg, "nid"), userId, str(msg, "content"));
        return server.ok("");
    }

    /**
     * A live line of a script (socket type 2), stored as addLossMsg stores it; null when refused. A
     * line that names a role (ridTo) of another user reaches them as a script letter.
     */
    static JsonObject newsLine(StubServer server, JsonObject data, String userId) {
        JsonObject news = find(server.table("worldNewsRoleInfo"), "nid", str(data, "nid"));
        if (news == null || (str(data, "content").trim().isEmpty() && str(data, "pic").isEmpty())) return null;
        JsonObject msg = message(server, data, userId);
        server.table("worldNewsMsgInfo").add(msg);
        touch(server, str(msg, "nid"), userId, str(msg, "content"));
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(msg, "ridTo"));
        if (role != null && !userId.equals(str(role, "userid"))) scriptLetter(server, news, role, msg);
        return msg;
    }

    /**
     * The script letter (JuBenLetterInfo, one per user and script) of the role's owner takes the line
     * (a JuBenLetterMsgInfo) and its unread count grows; the owner gets a script-letter notice (type 8).
     */
    private static void scriptLetter(StubServer server, JsonObject news, JsonObject role, JsonObject msg) {
        JsonObject letter = null;
        for (JsonObject l : server.table("juBenLetterInfo")) {
            if (str(role, "userid").equals(str(l, "userid")) && str(news, "nid").equals(str(l, "nid"))) letter = l;
        }
        if (letter == null) {
            JsonObject world = find(server.table("worldInfo"), "wid", str(news, "wid"));
            letter = new JsonObject();
            letter.addProperty("lid", server.newId());
            letter.addProperty("userid", str(role, "userid"));
            letter.addProperty("nid", str(news, "nid"));
            letter.addProperty("jubenTitle", str(news, "title"));
            letter.addProperty("wid", str(news, "wid"));
            letter.addProperty("worldName", str(world, "worldName"));
            letter.addProperty("worldPic", str(world, "worldPic"));
            letter.addProperty("roleid", str(role, "rid"));
            letter.addProperty("roleName", str(role, "roleName"));
            letter.addProperty("rolePhoto", str(role, "rolePhoto"));
            letter.addProperty("createTime", now());
            server.table("juBenLetterInfo").add(letter);
        }
        letter.addProperty("content", str(msg, "content"));
        letter.addProperty("updateTime", now());
        letter.addProperty("unreadNum", num(letter, "unreadNum") + 1);
        letter.addProperty("isRead", 0);
        JsonObject line = new JsonObject();
        line.addProperty("lmid", server.newId());
        line.addProperty("lid", str(letter, "lid"));
        line.addProperty("mid", str(msg, "mid"));
        line.addProperty("roleid", str(msg, "rid"));
        line.addProperty("roleName", str(msg, "roleNickname"));
        line.addProperty("rolePhoto", str(msg, "rolePhoto"));
        line.addProperty("content", str(msg, "content"));
        line.addProperty("createTime", now());
        server.table("juBenLetterMsgInfo").add(line);
        MainModule.notice(server, str(role, "userid"), 8, str(msg, "userid"), "lid", str(letter, "lid"), "nid", str(news, "nid"));
    }

    /** A picture said by one of the caller's roles. */
    private MockResponse sendImage(StubServer server, JsonObject body, String userId) {
        if (find(server.table("worldNewsRoleInfo"), "nid", str(body, "nid")) == null) return server.fail("剧本不存在");
        if (str(body, "pic").isEmpty()) return server.fail("请先选择图片");
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "roleid"));
        JsonObject msg = new JsonObject();
        msg.addProperty("nid", str(body, "nid"));
        msg.addProperty("pic", str(body, "pic"));
        msg.addProperty("content", "");
        msg.addProperty("flag", role == null ? 3 : 1);
        if (role != null) {
            msg.addProperty("rid", str(role, "rid"));
            msg.addProperty("roleNickname", str(role, "roleName"));
            msg.addProperty("rolePhoto", str(role, "rolePhoto"));
        }
        server.table("worldNewsMsgInfo").add(message(server, msg, userId));
        touch(server, str(body, "nid"), userId, "[图片]");
        return server.ok("");
    }

    /** A random table's result, saved as a picture (multipart "file") into the script nid as narration. */
    private MockResponse saveRandomResult(StubServer server, JsonObject body, String userId) {
        if (find(server.table("worldNewsRoleInfo"), "nid", str(body, "nid")) == null) return server.fail("剧本不存在");
        if (!body.has("file") || !body.get("file").isJsonArray()) return server.fail("上传失败");
        JsonObject msg = new JsonObject();
        msg.addProperty("nid", str(body, "nid"));
        msg.addProperty("pic", body.getAsJsonArray("file").get(0).getAsString());
        msg.addProperty("content", "");
        msg.addProperty("flag", 3);
        server.table("worldNewsMsgInfo").add(message(server, msg, userId));
        touch(server, str(body, "nid"), userId, "[图片]");
        return reply("保存成功");
    }

    /** An AI role (isAi 10) answers the script's latest message; the answer is built from that message. */
    private MockResponse npcSay(StubServer server, JsonObject body) {
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "rid"));
        if (role == null || num(role, "isAi") != 10) return server.fail("该角色不是AI角色");
        List<JsonObject> msgs = newest(server, "worldNewsMsgInfo", "nid", str(body, "nid"));
        String last = msgs.isEmpty() ? "" : str(msgs.get(0), "content");
        JsonObject msg = new JsonObject();
        msg.addProperty("nid", str(body, "nid"));
        msg.addProperty("rid", str(role, "rid"));
        msg.addProperty("roleNickname", str(role, "roleName"));
        msg.addProperty("rolePhoto", str(role, "rolePhoto"));
        msg.addProperty("flag", 1);
        msg.addProperty("content", last.isEmpty() ? str(role, "roleName") + "环顾四周，静静等待。"
                : str(role, "roleName") + "听到“" + last + "”，回应道：“" + last + "？”");
        server.table("worldNewsMsgInfo").add(message(server, msg, str(role, "userid")));
        return server.ok("");
    }

    /** The script's author or the world's owner deletes a script with its sessions and messages. */
    private MockResponse delRoleNews(StubServer server, JsonObject body, String userId) {
        String nid = str(body, "nid");
        JsonObject news = find(server.table("worldNewsRoleInfo"), "nid", nid);
        if (news == null) return server.fail("剧本不存在");
        if (!userId.equals(str(news, "userid")) && !ownsWorld(server, str(news, "wid"), userId)) return server.fail("仅支持异主、剧本创建者操作");
        server.table("worldNewsRoleInfo").remove(news);
        server.table("chatSession").removeIf(s -> nid.equals(str(s, "sid")));
        server.table("worldNewsMsgInfo").removeIf(m -> nid.equals(str(m, "nid")));
        return reply("删除成功");
    }

    // ---- worlds and AI roles ----

    /** Worlds the caller owns or has a role in. */
    private MockResponse myWorlds(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : server.table("worldInfo")) {
            boolean member = false;
            for (JsonObject r : server.table("worldRoleInfo")) {
                if (userId.equals(str(r, "userid")) && str(w, "wid").equals(str(r, "wid"))) member = true;
            }
            if (member || userId.equals(str(w, "userid"))) list.add(w);
        }
        return server.ok(list);
    }

    /** AI roles not yet placed in a world. */
    private List<JsonObject> aiRoles(StubServer server) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (num(r, "isAi") == 10 && str(r, "wid").isEmpty()) list.add(r);
        }
        return list;
    }

    /** The world's owner invites an AI role: a copy of it becomes a member of the world. */
    private MockResponse aiJoin(StubServer server, JsonObject body, String userId) {
        JsonObject world = find(server.table("worldInfo"), "wid", str(body, "wid"));
        if (world == null) return server.fail("异世界不存在");
        if (!userId.equals(str(world, "userid"))) return server.fail("仅异主可以邀请AI角色");
        JsonObject role = find(server.table("worldRoleInfo"), "rid", str(body, "roleid"));
        if (role == null || num(role, "isAi") != 10) return server.fail("AI角色不存在");
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (str(world, "wid").equals(str(r, "wid")) && str(role, "rid").equals(str(r, "comeBid"))) return server.fail("该AI角色已在异世界中");
        }
        JsonObject member = role.deepCopy();
        member.addProperty("rid", server.newId());
        member.addProperty("comeBid", str(role, "rid"));
        member.addProperty("wid", str(world, "wid"));
        member.addProperty("worldName", str(world, "worldName"));
        member.addProperty("createTime", now());
        server.table("worldRoleInfo").add(member);
        JsonObject join = new JsonObject();
        join.addProperty("jid", server.newId());
        join.addProperty("roleid", str(member, "rid"));
        join.addProperty("userid", str(role, "userid"));
        join.addProperty("wid", str(world, "wid"));
        join.addProperty("isAi", 1);
        join.addProperty("state", 1);
        join.addProperty("createTime", now());
        server.table("worldRoleJoinInfo").add(join);
        return reply("邀请成功");
    }

    // ---- helpers ----

    private static JsonObject newSession(String sid, int chatType, String userId, JsonObject user, String toId, JsonObject to,
                                         String roleName, String rolePhoto, String roleNameTo, String rolePhotoTo) {
        JsonObject s = new JsonObject();
        s.addProperty("sid", sid);
        s.addProperty("tid", sid);
        s.addProperty("chatType", chatType);
        s.addProperty("userid", userId);
        s.addProperty("nickname", str(user, "nickname"));
        s.addProperty("photo", str(user, "avatarurl"));
        s.addProperty("useridTo", toId);
        s.addProperty("nicknameTo", str(to, "nickname"));
        s.addProperty("photoTo", str(to, "avatarurl"));
        s.addProperty("roleName", roleName);
        s.addProperty("rolePhoto", rolePhoto);
        s.addProperty("roleNameTo", roleNameTo);
        s.addProperty("rolePhotoTo", rolePhotoTo);
        s.addProperty("unreadNum", 0);
        s.addProperty("sayTp", 2);
        s.addProperty("createTime", now());
        s.addProperty("updateTime", now());
        s.addProperty("seq", System.nanoTime());
        return s;
    }

    /** The CityCosTalk the detail screen opens for a session. */
    private static JsonObject talk(JsonObject s, JsonObject ext) {
        JsonObject t = new JsonObject();
        t.addProperty("tid", str(s, "sid"));
        for (String k : new String[] {"userid", "nickname", "photo", "useridTo", "nicknameTo", "photoTo", "npcRid", "lastContent"}) {
            if (s.has(k)) t.addProperty(k, str(s, k));
        }
        t.addProperty("roleNickname", str(s, "roleName"));
        t.addProperty("rolePhoto", str(s, "rolePhoto"));
        t.addProperty("tName", str(s, "roleNameTo"));
        t.addProperty("tPic", str(s, "rolePhotoTo"));
        t.addProperty("topicContent", str(ext, "topicContent"));
        t.addProperty("createTime", str(s, "createTime"));
        return t;
    }

    /** A stored copy of a message body, said by the user. */
    private static JsonObject message(StubServer server, JsonObject body, String userId) {
        JsonObject msg = body.deepCopy();
        msg.remove("msgSending");
        msg.remove("msgLoss");
        msg.addProperty("mid", server.newId());
        msg.addProperty("userid", userId);
        msg.addProperty("createTime", now());
        msg.addProperty("state", 1);
        return msg;
    }

    /** A new message moves the talk's sessions up; the other side's unread count grows. */
    private static void touch(StubServer server, String sid, String userId, String content) {
        for (JsonObject s : server.table("chatSession")) {
            if (!sid.equals(str(s, "sid"))) continue;
            s.addProperty("lastContent", content);
            s.addProperty("updateTime", now());
            s.addProperty("seq", System.nanoTime());
            if (!userId.equals(str(s, "userid"))) s.addProperty("unreadNum", num(s, "unreadNum") + 1);
        }
    }

    private static JsonObject session(StubServer server, String sid, String userId) {
        for (JsonObject s : server.table("chatSession")) {
            if (!sid.isEmpty() && sid.equals(str(s, "sid")) && userId.equals(str(s, "userid"))) return s;
        }
        return null;
    }

    /** A message the caller wrote, or one in an NPC talk the caller runs. */
    private static JsonObject ownMsg(StubServer server, JsonObject body, String userId) {
        JsonObject msg = find(server.table("cityCosMsg"), "mid", str(body, "mid"));
        if (msg == null) return null;
        JsonObject s = session(server, str(msg, "tid"), userId);
        boolean npcTalk = s != null && !str(s, "npcRid").isEmpty();
        return userId.equals(str(msg, "userid")) || npcTalk ? msg : null;
    }

    private static boolean ownsWorld(StubServer server, String wid, String userId) {
        JsonObject w = find(server.table("worldInfo"), "wid", wid);
        return w != null && userId.equals(str(w, "userid"));
    }

    /** Records of a table whose key matches, newest first. */
    private static List<JsonObject> newest(StubServer server, String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table(table);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (value.equals(str(all.get(i), key))) list.add(all.get(i));
        }
        return list;
    }

    /** An ok answer with its own message (the screens toast it). */
    private static MockResponse reply(String msg) {
        return reply(msg, "");
    }

    private static long num(JsonObject o, String name) {
        try {
            return (long) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
