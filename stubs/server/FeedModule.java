// Part of the stub server (stand-in for the app's backend): the 动态 feed: posts, comments, topics, user pages.
package server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "postVo" (posts, PostVo fields, newest first; written by addNews / saveNewsWithPic in
 * PostModule; flag is the FeedType code), "postReplyVo" (comments and replies on posts: rid, nid,
 * replyidTo for a reply to a comment), "worldNewsLikeInfo" (likes: actionid, userid, actionType 0 =
 * post, 1 = comment), "topicInfo" (topics: tid, content, intro; the backend's own data),
 * "fansInfo" (userid follows useridTo), "blackListInfo" (userid blocks useridTo).
 */
class FeedModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/post/user/getUserPostList.do":
                return posts(server, body, userId, p -> !body.has("flag") || num(p, "flag") == num(body, "flag"));
            case "api/post/getRolePostPage.do":
                return posts(server, body, userId, p -> num(p, "flag") == ROLE_POST_AI);
            case "api/post/getTopicPost.do": {
                String topic = str(body, "topicContent");
                return posts(server, body, userId, p -> !topic.isEmpty() && topic.equals(str(p, "topicContent")));
            }
            case "api/post/getTopicList.do":
                return server.ok(server.table("topicInfo"));
            case "api/topic/getTopic.do": {
                // Any topic that posts carry (a world's name, say) has a page; a record adds its tid and intro.
                String content = str(body, "topicContent");
                JsonObject topic = first(server, "topicInfo", "content", content);
                if (topic == null && first(server, "postVo", "topicContent", content) != null) {
                    topic = new JsonObject();
                    topic.addProperty("content", content);
                }
                return topic == null ? server.fail("话题不存在") : server.ok(topic);
            }
            case "api/world/getDetail.do": {
                JsonObject post = first(server, "postVo", "nid", str(body, "nid"));
                return post == null ? server.fail("动态不存在") : server.ok(post);
            }
            case "api/world/addReply.do": return addReply(server, body, userId);
            case "api/world/getReplyList.do":
            case "api/post/getFriendReplyList.do": return replies(server, body);
            case "api/world/delNewsReply.do": return delReply(server, body, userId);
            case "api/world/delNews.do": return delPost(server, body, userId);
            case "api/world/saveLike.do":
                // Likes on posts are answered by the post modules; likes on comments here.
                return num(body, "actionType") == 1 ? likeReply(server, body, userId) : null;
            case "api/world/getWorldNewsList.do": {
                // A user page asks for one user's posts; a world's feed (by wid) is the world modules'.
                String who = str(body, "userid");
                if (who.isEmpty() || !str(body, "wid").isEmpty()) return null;
                return posts(server, body, userId, p -> who.equals(str(p, "userid")));
            }
            case "api/actioncos/getAllSquareActionList.do": {
                // A user page asks for one user's role-play calls; the square without a userid is the role-play module's.
                String who = str(body, "userid");
                if (who.isEmpty()) return null;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : server.table("cityCosInfo")) {
                    if (who.equals(str(c, "userid"))) list.add(c);
                }
                return server.page(list, body);
            }
            case "api/home/getUserPageData.do": return userPage(server, body, userId);
            case "api/blackList/setLaHei.do": return block(server, body, userId);
            case "api/coin/getLetterGiftCoin1.do":
                // Friends (who follow each other) chat for free; anyone else is sent a gift first.
                return server.ok(follows(server, userId, str(body, "useridTo")) && follows(server, str(body, "useridTo"), userId)
                        ? "0" : String.valueOf(LetterModule.LETTER_GIFT_COIN));
            case "api/letter/addLetter.do": return letter(server, body, userId);
            default:
                return null;
        }
    }

    private static final int ROLE_POST_AI = 22; // FeedType.Role_Post_AI

    // ---- posts ----

    /** A page of the stored posts that pass the test, each with its likes counted for the caller. */
    private static MockResponse posts(StubServer server, JsonObject body, String userId, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.table("postVo")) {
            if (!test.test(p)) continue;
            JsonObject c = p.deepCopy();
            int likes = 0;
            boolean mine = false;
            for (JsonObject l : server.table("worldNewsLikeInfo")) {
                if (num(l, "actionType") != 1 && str(l, "actionid").equals(str(p, "nid"))) {
                    likes++;
                    mine |= str(l, "userid").equals(userId);
                }
            }
            c.addProperty("likeNumber", likes);
            c.addProperty("likeFlag", mine);
            for (String t : new String[]{"createTime", "updateTime"}) {
                if (p.has(t) && !p.get(t).isJsonNull()) c.addProperty(t, iso(str(p, t)));
            }
            list.add(c);
        }
        return server.page(list, body);
    }

    private static MockResponse delPost(StubServer server, JsonObject body, String userId) {
        String nid = str(body, "nid");
        for (Iterator<JsonObject> it = server.table("postVo").iterator(); it.hasNext(); ) {
            JsonObject p = it.next();
            if (nid.equals(str(p, "nid"))) {
                if (!str(p, "userid").equals(userId)) return server.fail("无权删除");
                it.remove();
                server.table("postReplyVo").removeIf(r -> nid.equals(str(r, "nid")));
                return server.ok("删除成功");
            }
        }
        return server.fail("动态不存在");
    }

    // ---- comments ----

    private static MockResponse addReply(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().isEmpty()) return server.fail("请先输入内容");
        JsonObject post = first(server, "postVo", "nid", str(body, "nid"));
        if (post == null) return server.fail("动态不存在");
        JsonObject r = body.deepCopy();
        r.addProperty("rid", server.newId());
        r.addProperty("userid", userId);
        r.addProperty("content", str(body, "content").trim());
        r.addProperty("likeCount", 0);
        r.addProperty("replyCount", 0);
        r.addProperty("state", 1);
        r.addProperty("createTime", Instant.now().toString());
        JsonObject to = first(server, "postReplyVo", "rid", str(body, "replyidTo"));
        if (to != null) {
            r.addProperty("contentTo", str(to, "content"));
            to.addProperty("replyCount", num(to, "replyCount") + 1);
        }
        server.table("postReplyVo").add(r);
        post.addProperty("commentNumber", num(post, "commentNumber") + 1);
        post.addProperty("lastReply", str(r, "nickname") + "：" + str(r, "content"));
        // A reply to a comment concerns the comment's writer, else the post's (replyType 1 answers the post).
        MainModule.notice(server, str(to == null ? post : to, "userid"), 1, userId, "nid", str(post, "nid"), "newsType", 0,
                "newsContent", str(post, "content"), "pic1", str(post, "pic1"), "replyContent", str(r, "content"),
                "replyType", to == null ? 1 : 2, "contentTo", str(to, "content"));
        return server.ok("评论成功");
    }

    /** The comments of one post, oldest first. */
    private static MockResponse replies(StubServer server, JsonObject body) {
        String nid = str(body, "nid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : server.table("postReplyVo")) {
            if (nid.equals(str(r, "nid"))) list.add(r);
        }
        return server.page(list, body);
    }

    /** The comment's writer or the post's writer may delete it. */
    private static MockResponse delReply(StubServer server, JsonObject body, String userId) {
        JsonObject r = first(server, "postReplyVo", "rid", str(body, "rid"));
        if (r == null) return server.fail("评论不存在");
        JsonObject post = first(server, "postVo", "nid", str(r, "nid"));
        if (!str(r, "userid").equals(userId) && (post == null || !str(post, "userid").equals(userId))) {
            return server.fail("无权删除");
        }
        server.table("postReplyVo").remove(r);
        if (post != null) post.addProperty("commentNumber", Math.max(0, num(post, "commentNumber") - 1));
        return server.ok("删除成功");
    }

    private static MockResponse likeReply(StubServer server, JsonObject body, String userId) {
        String rid = str(body, "actionid");
        JsonObject r = first(server, "postReplyVo", "rid", rid);
        if (r == null) return server.fail("评论不存在");
        for (JsonObject l : server.table("worldNewsLikeInfo")) {
            if (num(l, "actionType") == 1 && rid.equals(str(l, "actionid")) && userId.equals(str(l, "userid"))) {
                return server.fail("已经点过赞了");
            }
        }
        JsonObject like = body.deepCopy();
        like.addProperty("lid", server.newId());
        like.addProperty("userid", userId);
        like.addProperty("createTime", Instant.now().toString());
        server.table("worldNewsLikeInfo").add(like);
        r.addProperty("likeCount", num(r, "likeCount") + 1);
        // replyNid is the post the comment is on: the likes screen opens it.
        MainModule.notice(server, str(r, "userid"), 2, userId, "postNid", str(r, "nid"), "replyNid", str(r, "nid"),
                "newsType", 0, "replyType", 1, "replyContent", str(r, "content"));
        return server.ok("点赞成功");
    }

    // ---- user page ----

    private static MockResponse userPage(StubServer server, JsonObject body, String userId) {
        String target = str(body, "useridTo");
        JsonObject user = server.userJson(target);
        if (user == null) return server.fail("用户不存在");
        int fans = 0, follows = 0;
        boolean isFans = false, followsMe = false;
        for (JsonObject f : server.table("fansInfo")) {
            if (target.equals(str(f, "useridTo"))) {
                fans++;
                isFans |= str(f, "userid").equals(userId);
            }
            if (target.equals(str(f, "userid"))) {
                follows++;
                followsMe |= str(f, "useridTo").equals(userId);
            }
        }
        boolean blocked = false;
        for (JsonObject b : server.table("blackListInfo")) {
            blocked |= str(b, "userid").equals(userId) && str(b, "useridTo").equals(target);
        }
        int lines = 0;
        for (JsonObject p : server.table("postVo")) {
            if (target.equals(str(p, "userid"))) lines++;
        }
        JsonObject page = new JsonObject();
        page.addProperty("userid", target);
        page.addProperty("nickname", str(user, "nickname"));
        page.addProperty("photo", str(user, "avatarurl"));
        page.add("sex", user.get("sex"));
        page.addProperty("fansCount", fans);
        page.addProperty("followCount", follows);
        page.addProperty("isFans", isFans ? 1 : 0);
        page.addProperty("isFriend", isFans && followsMe ? 1 : 2);
        page.addProperty("isLaHei", blocked ? 1 : 0);
        page.addProperty("mLines", lines);
        return server.ok(page);
    }

    /** Blocks the user, or lifts the block when it is there already. */
    private static MockResponse block(StubServer server, JsonObject body, String userId) {
        String target = str(body, "useridTo");
        if (server.userJson(target) == null) return server.fail("用户不存在");
        if (target.equals(userId)) return server.fail("不能拉黑自己");
        for (Iterator<JsonObject> it = server.table("blackListInfo").iterator(); it.hasNext(); ) {
            JsonObject b = it.next();
            if (str(b, "userid").equals(userId) && str(b, "useridTo").equals(target)) {
                it.remove();
                return server.ok("已取消拉黑");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userid", userId);
        b.addProperty("useridTo", target);
        b.addProperty("createTime", Instant.now().toString());
        server.table("blackListInfo").add(b);
        return server.ok("拉黑成功");
    }

    /** Opens (or reopens) the letter between the caller and another user, as the caller sees it. */
    private static MockResponse letter(StubServer server, JsonObject body, String userId) {
        String target = str(body, "useridTo");
        JsonObject to = server.userJson(target);
        if (to == null) return server.fail("用户不存在");
        if (target.equals(userId)) return server.fail("不能给自己发私信");
        return server.ok(LetterModule.view(LetterModule.openLetter(server, userId, target), userId));
    }

    // ---- helpers ----

    private static boolean follows(StubServer server, String who, String whom) {
        for (JsonObject f : server.table("fansInfo")) {
            if (str(f, "userid").equals(who) && str(f, "useridTo").equals(whom)) return true;
        }
        return false;
    }

    /** A stored time as ISO-8601, which the app's Gson reads into its Date fields. */
    private static String iso(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).toInstant().toString();
        } catch (ParseException e) {
            return time;
        }
    }

    private static JsonObject first(StubServer server, String table, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject o : server.table(table)) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
