// Part of the stub server (stand-in for the app's backend): scripts (juben) and their news.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Scripts (剧本) are the role-play module's "worldNewsRoleInfo" records (by nid), their lines its
 * "worldNewsMsgInfo" records (by mid). Here: the 最新 list of scripts, the author's edit of a
 * script's introduction, comments on a line ("worldRoleMsgCommentInfo", by cid) and likes of a
 * comment ("worldRoleMsgLikeInfo"), one script's detail, and a role's detail ("worldRoleInfo", by rid).
 */
class ScriptModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/juben/getWaterList.do": return server.page(newestScripts(server), body);
            case "api/juben/saveJuBen.do": return saveIntro(server, body, userId);
            case "api/world/getMsgComment.do": return server.page(comments(server, str(body, "mid")), body);
            case "api/world/addMsgComment.do": return addComment(server, body, userId);
            case "api/world/saveMsgCommentLike.do": return likeComment(server, body, userId);
            case "api/world/getRoleNewsDetail.do": {
                // The script tags send the script's nid under "rid".
                JsonObject news = server.find("worldNewsRoleInfo", "nid", str(body, "rid"));
                return news == null ? server.fail("剧本不存在") : server.ok(news);
            }
            case "api/role/getRoleDetail.do": {
                JsonObject role = server.find("worldRoleInfo", "rid", str(body, "rid"));
                return role == null ? server.fail("角色不存在") : server.ok(role);
            }
            default:
                return null;
        }
    }

    /** All scripts, the most recently updated first. */
    private static List<JsonObject> newestScripts(StubServer server) {
        List<JsonObject> list = new ArrayList<>(server.table("worldNewsRoleInfo"));
        list.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
        return list;
    }

    /** The author edits a script's title, introduction, background picture and tag. */
    private static MockResponse saveIntro(StubServer server, JsonObject body, String userId) {
        JsonObject news = server.find("worldNewsRoleInfo", "nid", str(body, "nid"));
        if (news == null) return server.fail("剧本不存在");
        if (!userId.equals(str(news, "userid"))) return server.fail("只能修改自己的剧本");
        if (str(body, "title").trim().isEmpty() || str(body, "content").trim().isEmpty()) return server.fail("内容不能为空");
        JsonObject ext = server.find("chatSessionExt", "sid", str(news, "nid"));
        for (JsonObject o : ext == null ? new JsonObject[] {news} : new JsonObject[] {news, ext}) {
            o.addProperty("title", str(body, "title").trim());
            o.addProperty("jubenIntro", str(body, "content").trim());
            o.addProperty("jubenBg", str(body, "pic"));
            if (body.has("tag")) o.addProperty("tag", str(body, "tag"));
        }
        news.addProperty("updateTime", Instant.now().toString());
        return message(server, "保存成功");
    }

    /** A line's comments, oldest first. */
    private static List<JsonObject> comments(StubServer server, String mid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : server.table("worldRoleMsgCommentInfo")) {
            if (str(c, "mid").equals(mid)) list.add(c);
        }
        return list;
    }

    /** A comment (flag 1) or a reply to another comment (flag 2) on one line of a script. */
    private static MockResponse addComment(StubServer server, JsonObject body, String userId) {
        JsonObject line = server.find("worldNewsMsgInfo", "mid", str(body, "mid"));
        if (line == null) return server.fail("对白不存在");
        if (str(body, "content").trim().isEmpty()) return server.fail("请先输入内容");
        JsonObject me = server.userJson(userId);
        JsonObject c = new JsonObject();
        c.addProperty("cid", server.newId());
        c.addProperty("mid", str(line, "mid"));
        c.addProperty("nid", str(line, "nid"));
        c.addProperty("content", str(body, "content").trim());
        c.addProperty("flag", "2".equals(str(body, "flag")) ? 2 : 1);
        c.addProperty("userid", userId);
        c.addProperty("nickname", str(me, "nickname"));
        c.addProperty("photo", str(me, "avatarurl"));
        c.addProperty("likeNumber", 0);
        c.addProperty("state", 1);
        c.addProperty("createTime", Instant.now().toString());
        if ("2".equals(str(body, "flag"))) {
            c.addProperty("useridTo", str(body, "useridTo"));
            c.addProperty("nicknameTo", str(server.userJson(str(body, "useridTo")), "nickname"));
            c.addProperty("contentTo", str(body, "contentTo"));
        }
        server.table("worldRoleMsgCommentInfo").add(c);
        line.addProperty("commentNumber", num(line, "commentNumber") + 1);
        return message(server, "评论成功");
    }

    /** One like per user and comment. */
    private static MockResponse likeComment(StubServer server, JsonObject body, String userId) {
        JsonObject c = server.find("worldRoleMsgCommentInfo", "cid", str(body, "actionid"));
        if (c == null) return server.fail("评论不存在");
        for (JsonObject like : server.table("worldRoleMsgLikeInfo")) {
            if (str(like, "actionid").equals(str(c, "cid")) && str(like, "userid").equals(userId)) return server.fail("已经点过赞了");
        }
        JsonObject like = new JsonObject();
        like.addProperty("lid", server.newId());
        like.addProperty("actionid", str(c, "cid"));
        like.addProperty("actionType", 1);
        like.addProperty("isLike", 1);
        like.addProperty("userid", userId);
        like.addProperty("useridTo", str(c, "userid"));
        like.addProperty("createTime", Instant.now().toString());
        server.table("worldRoleMsgLikeInfo").add(like);
        c.addProperty("likeNumber", num(c, "likeNumber") + 1);
        return message(server, "点赞成功");
    }

    /** An ok answer with its own message (the screens toast it). */
    private static MockResponse message(StubServer server, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("code", 200);
        m.addProperty("msg", msg);
        m.addProperty("data", "");
        m.add("otherMap", new JsonObject());
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(m.toString());
    }

    private static int num(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
