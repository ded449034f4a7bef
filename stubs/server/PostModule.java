// Part of the stub server (stand-in for the app's backend): world and role post lists, friend posts, groups.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "haoPost" (扩列/宣群 posts, HaoPost fields; tp is the CircleType code), "postVo" (world,
 * friend and role posts, PostVo fields; flag is the FeedType code, roleid marks a role post),
 * "worldNewsLikeInfo" (likes on posts), "rolePostInfo" (role wall posts, RolePostInfo fields),
 * "rolePostReplyInfo" (their replies), "rolePostLikeInfo" (likes on those replies). Roles are
 * read from "worldRoleInfo" and follows from "fansInfo" (userid follows useridTo).
 * Multipart calls (savePicList, saveNewsWithPic) read their text parts as strings and their
 * files as the stored upload paths under the part's name ("fileList").
 */
class PostModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/hao/toAddPost.do": return addHao(server, body, userId);
            case "api/hao/getList.do": return haoList(server, body);
            case "api/file/savePicList.do": return savePics(server, body);
            case "api/world/addNews.do": return addNews(server, body, userId);
            case "api/world/saveNewsWithPic.do": return addNews(server, body, userId);
            case "api/world/getPostByType.do": return byType(server, body, userId);
            case "api/world/saveLike.do": return saveLike(server, body, userId);
            case "api/post/getFriendPost.do": return friendPosts(server, body, userId);
            case "api/post/getFollowList.do": return followPosts(server, body, userId, false);
            case "api/post/getFollowRolePost.do": return followPosts(server, body, userId, true);
            case "api/post/getAllRolePost.do": return allRolePosts(server, body, userId);
            case "api/notify/setWorldPostMsgRead.do": return markWorldPostRead(server, userId);
            case "api/world/getAllRole.do": return myRoles(server, userId, null, str(body, "search"));
            case "api/world/getRoleList.do": return myRoles(server, userId, str(body, "wid"), "");
            case "api/role/addPost.do": return addRolePost(server, body, userId);
            case "api/role/delPost.do": return delRolePost(server, body, userId);
            case "api/role/getDetail.do": {
                JsonObject post = find(server.table("rolePostInfo"), "pid", str(body, "pid"));
                return post == null ? server.fail("帖子不存在") : server.ok(post);
            }
            case "api/role/getReplyList.do": return replyList(server, body);
            case "api/role/addReply.do": return addReply(server, body, userId);
            case "api/role/delReply.do": return delReply(server, body, userId);
            case "api/role/saveLike.do": return likeReply(server, body, userId);
            default:
                return null;
        }
    }

    // ---- 扩列 / 宣群 ----

    private MockResponse addHao(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().isEmpty()) return server.fail("内容不能为空");
        JsonObject user = server.userJson(userId);
        JsonObject p = body.deepCopy();
        p.addProperty("id", server.newId());
        p.addProperty("userid", userId);
        p.addProperty("nickname", str(user, "nickname"));
        p.addProperty("photo", str(user, "avatarurl"));
        p.addProperty("createTime", now());
        p.addProperty("state", 1);
        server.table("haoPost").add(0, p); // newest first
        return server.ok("发布成功");
    }

    private MockResponse haoList(StubServer server, JsonObject body) {
        String tp = str(body, "tp");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("haoPost")) {
            if (tp.isEmpty() || tp.equals(str(p, "tp"))) list.add(p);
        }
        return server.page(list, body);
    }

    private MockResponse savePics(StubServer server, JsonObject body) {
        List<String> paths = files(body);
        if (paths.isEmpty()) return server.fail("上传失败");
        return server.ok(paths);
    }

    // ---- posts ----

    /** addNews (JSON) and saveNewsWithPic (multipart: its pictures become pic1..pic3). */
    private MockResponse addNews(StubServer server, JsonObject body, String userId) {
        List<String> pics = files(body);
        if (str(body, "content").trim().isEmpty() && pics.isEmpty()) return server.fail("内容不能为空");
        JsonObject user = server.userJson(userId);
        JsonObject p = new JsonObject();
        for (String key : body.keySet()) {
            if (!key.equals("fileList")) p.add(key, body.get(key));
        }
        p.addProperty("nid", server.newId());
        p.addProperty("userid", userId);
        p.addProperty("nickname", str(user, "nickname"));
        p.addProperty("photo", str(user, "avatarurl"));
        p.addProperty("flag", intOf(body, "flag"));
        for (int i = 0; i < pics.size() && i < 3; i++) p.addProperty("pic" + (i + 1), pics.get(i));
        String roleid = str(body, "roleid");
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (!roleid.isEmpty() && roleid.equals(str(r, "rid"))) {
                p.addProperty("nickname", str(r, "roleName"));
                p.addProperty("photo", str(r, "rolePhoto"));
                p.addProperty("roleSign", str(r, "roleSign"));
            }
        }
        p.addProperty("likeNumber", 0);
        p.addProperty("commentNumber", 0);
        p.addProperty("createTime", now());
        p.addProperty("updateTime", now());
        p.addProperty("state", 1);
        server.table("postVo").add(0, p); // newest first
        return server.ok("发布成功");
    }

    private MockResponse byType(StubServer server, JsonObject body, String userId) {
        int flag = intOf(body, "flag");
        String wid = str(body, "wid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (intOf(p, "flag") == flag && (wid.isEmpty() || wid.equals(str(p, "wid")))) list.add(p);
        }
        return server.page(withLikes(server, list, userId), body);
    }

    private MockResponse friendPosts(StubServer server, JsonObject body, String userId) {
        Set<String> friends = following(server, userId);
        friends.add(userId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (intOf(p, "flag") == FRIEND_POST && friends.contains(str(p, "userid"))) list.add(p);
        }
        return server.page(withLikes(server, list, userId), body);
    }

    private MockResponse followPosts(StubServer server, JsonObject body, String userId, boolean rolesOnly) {
        Set<String> followed = following(server, userId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (followed.contains(str(p, "userid")) && (!rolesOnly || !str(p, "roleid").isEmpty())) list.add(p);
        }
        return server.page(withLikes(server, list, userId), body);
    }

    private MockResponse allRolePosts(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (!str(p, "roleid").isEmpty()) list.add(p);
        }
        return server.page(withLikes(server, list, userId), body);
    }

    private MockResponse saveLike(StubServer server, JsonObject body, String userId) {
        String nid = str(body, "actionid");
        JsonObject post = null;
        for (JsonObject p : server.table("postVo")) {
            if (nid.equals(str(p, "nid"))) post = p;
        }
        if (post == null) return server.fail("动态不存在");
        for (JsonObject l : server.table("worldNewsLikeInfo")) {
            if (nid.equals(str(l, "actionid")) && userId.equals(str(l, "userid"))) return server.fail("已经点过赞了");
        }
        JsonObject like = body.deepCopy();
        like.addProperty("lid", server.newId());
        like.addProperty("userid", userId);
        like.addProperty("createTime", now());
        server.table("worldNewsLikeInfo").add(like);
        post.addProperty("likeNumber", intOf(post, "likeNumber") + 1);
        MainModule.notice(server, str(post, "userid"), 2, userId, "postNid", nid, "newsType", 0, "replyType", 0,
                "newsContent", str(post, "content"), "pic1", str(post, "pic1"));
        return server.ok("点赞成功");
    }

    private MockResponse markWorldPostRead(StubServer server, String userId) {
        for (JsonObject m : server.table("message")) {
            int type = intOf(m, "type");
            if (userId.equals(str(m, "userid")) && (type == 3 || type == 6)) m.addProperty("isRead", true);
        }
        return server.ok("");
    }

    // ---- role wall ----

    private MockResponse myRoles(StubServer server, String userId, String wid, String search) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (userId.equals(str(r, "userid")) && (wid == null || wid.isEmpty() || wid.equals(str(r, "wid")))
                    && str(r, "roleName").contains(search)) list.add(r);
        }
        return server.ok(list);
    }

    private MockResponse addRolePost(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().isEmpty()) return server.fail("内容不能为空");
        JsonObject role = role(server, str(body, "rid"), userId);
        if (role == null) return server.fail("请选择角色");
        JsonObject user = server.userJson(userId);
        JsonObject p = body.deepCopy();
        p.addProperty("pid", server.newId());
        p.addProperty("userid", userId);
        p.addProperty("nickname", str(user, "nickname"));
        p.addProperty("photo", str(user, "avatarurl"));
        p.addProperty("roleNickname", str(role, "roleName"));
        p.addProperty("rolePhoto", str(role, "rolePhoto"));
        p.addProperty("commentNumber", 0);
        p.addProperty("likeNumber", 0);
        server.table("rolePostInfo").add(0, p);
        return server.ok("发布成功");
    }

    private MockResponse delRolePost(StubServer server, JsonObject body, String userId) {
        String pid = str(body, "pid");
        for (Iterator<JsonObject> it = server.table("rolePostInfo").iterator(); it.hasNext(); ) {
            JsonObject p = it.next();
            if (pid.equals(str(p, "pid"))) {
                if (!userId.equals(str(p, "userid"))) return server.fail("无权删除");
                it.remove();
                server.table("rolePostReplyInfo").removeIf(r -> pid.equals(str(r, "pid")));
                return server.ok("删除成功");
            }
        }
        return server.fail("帖子不存在");
    }

    private MockResponse replyList(StubServer server, JsonObject body) {
        String pid = str(body, "pid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("rolePostReplyInfo")) {
            if (pid.equals(str(r, "pid"))) list.add(r);
        }
        return server.page(list, body);
    }

    private MockResponse addReply(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().isEmpty()) return server.fail("内容不能为空");
        String pid = str(body, "pid");
        JsonObject post = null;
        for (JsonObject p : server.table("rolePostInfo")) {
            if (pid.equals(str(p, "pid"))) post = p;
        }
        if (post == null) return server.fail("帖子不存在");
        JsonObject role = role(server, str(body, "roleId"), userId);
        JsonObject user = server.userJson(userId);
        JsonObject r = body.deepCopy();
        r.addProperty("rid", server.newId());
        r.addProperty("userid", userId);
        r.addProperty("nickname", str(user, "nickname"));
        r.addProperty("photo", str(user, "avatarurl"));
        if (role != null) {
            r.addProperty("roleNickname", str(role, "roleName"));
            r.addProperty("rolePhoto", str(role, "rolePhoto"));
        }
        r.addProperty("likeCount", 0);
        server.table("rolePostReplyInfo").add(r);
        post.addProperty("commentNumber", intOf(post, "commentNumber") + 1);
        MainModule.notice(server, str(post, "userid"), 1, userId, "nid", pid, "newsType", 1, "newsContent", str(post, "content"),
                "replyContent", str(r, "content"), "replyType", 1, "roleNickname", str(r, "roleNickname"), "rolePhoto", str(r, "rolePhoto"));
        return server.ok("回复成功");
    }

    /** The reply's writer or the post's writer may delete it. */
    private MockResponse delReply(StubServer server, JsonObject body, String userId) {
        String rid = str(body, "rid");
        for (Iterator<JsonObject> it = server.table("rolePostReplyInfo").iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (rid.equals(str(r, "rid"))) {
                JsonObject post = find(server.table("rolePostInfo"), "pid", str(r, "pid"));
                if (!userId.equals(str(r, "userid")) && (post == null || !userId.equals(str(post, "userid")))) return server.fail("无权删除");
                it.remove();
                if (post != null) post.addProperty("commentNumber", Math.max(0, intOf(post, "commentNumber") - 1));
                return server.ok("删除成功");
            }
        }
        return server.fail("回复不存在");
    }

    private MockResponse likeReply(StubServer server, JsonObject body, String userId) {
        String rid = str(body, "actionid");
        for (JsonObject l : server.table("rolePostLikeInfo")) {
            if (rid.equals(str(l, "actionid")) && userId.equals(str(l, "userid"))) return server.fail("已经点过赞了");
        }
        for (JsonObject r : server.table("rolePostReplyInfo")) {
            if (rid.equals(str(r, "rid"))) {
                JsonObject like = body.deepCopy();
                like.addProperty("userid", userId);
                server.table("rolePostLikeInfo").add(like);
                r.addProperty("likeCount", intOf(r, "likeCount") + 1);
                MainModule.notice(server, str(r, "userid"), 2, userId, "postNid", str(r, "pid"), "replyNid", str(r, "pid"),
                        "newsType", 1, "replyType", 1, "replyContent", str(r, "content"));
                return server.ok("点赞成功");
            }
        }
        return server.fail("回复不存在");
    }

    // ---- helpers ----

    private static final int FRIEND_POST = 23; // FeedType.Friend_Post

    /** Copies of the posts with likeFlag set for the caller. */
    private static List<JsonObject> withLikes(StubServer server, List<JsonObject> posts, String userId) {
        Set<String> liked = new HashSet<>();
        for (JsonObject l : server.table("worldNewsLikeInfo")) {
            if (userId != null && userId.equals(str(l, "userid"))) liked.add(str(l, "actionid"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            JsonObject c = p.deepCopy();
            c.addProperty("likeFlag", liked.contains(str(p, "nid")));
            list.add(c);
        }
        return list;
    }

    private static Set<String> following(StubServer server, String userId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject f : server.table("fansInfo")) {
            if (userId.equals(str(f, "userid"))) ids.add(str(f, "useridTo"));
        }
        return ids;
    }

    private static JsonObject role(StubServer server, String rid, String userId) {
        for (JsonObject r : server.table("worldRoleInfo")) {
            if (!rid.isEmpty() && rid.equals(str(r, "rid")) && userId.equals(str(r, "userid"))) return r;
        }
        return null;
    }

    /** The stored upload paths of a multipart call's "fileList" parts. */
    private static List<String> files(JsonObject body) {
        List<String> paths = new ArrayList<>();
        JsonElement e = body.get("fileList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : (JsonArray) e) paths.add(p.getAsString());
        } else if (e != null && e.isJsonPrimitive()) {
            paths.add(e.getAsString());
        }
        return paths;
    }

    private static int intOf(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
