// Part of the stub server (stand-in for the app's backend): the main screen and the 我的 tab.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "walletInfo" (the coin ledger: MeModule.balance adds incoming and takes off outgoing records),
 * "signInCoinVo" (drawn daily sign-ins), "appRecord" (device records), "device" (push ids),
 * "userProfile" (profile edits), "fansInfo" (userid follows useridTo), "message" (unread
 * notices for userid by type: 1 comment, 2 like, 3 and 6 world, 4 fans, 5 letter, 7 reward,
 * 8 script letter, 9 friend; isRead; fromUserid is the acting user, whom the lists show as userid),
 * "appVersion" (releases: versionCode, url).
 */
class MainModule extends Module {
    private final SecureRandom random = new SecureRandom();

    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/coin/getSignInCoin.do": return signInCoin(server, userId);
            case "api/coin/saveSignIn.do": return saveSignIn(server, body, userId);
            case "api/home/appRecord.do": return appRecord(server, body, userId);
            case "api/home/getMyState.do":
                return server.userJson(userId) != null ? server.ok("") : server.fail("账号状态异常");
            case "api/home/getUnReadMessage.do": return unread(server, userId);
            case "api/home/getVersion.do": return version(server);
            case "api/home/setOppoRegId.do": return oppoRegId(server, body, userId);
            case "api/home/getMyInfo.do": return myInfo(server, userId);
            case "api/home/getFansList.do": return fans(server, body, "useridTo");
            case "api/home/getFollowList.do": return fans(server, body, "userid");
            case "api/home/setMessageReadByType.do": return markRead(server, body, userId);
            case "api/user/saveUserInfo.do": return saveUserInfo(server, body, userId);
            default:
                return null;
        }
    }

    /** Coins of a user: the sum of their ledger records. */
    private MockResponse signInCoin(StubServer server, String userId) {
        String today = day();
        for (JsonObject s : server.table("signInCoinVo")) {
            if (userId.equals(str(s, "userid")) && today.equals(str(s, "day"))) return server.fail("今天已经签到过了");
        }
        JsonObject s = new JsonObject();
        s.addProperty("sid", server.newId());
        s.addProperty("userid", userId);
        s.addProperty("day", today);
        s.addProperty("coin", 1 + random.nextInt(6));
        s.addProperty("currentCoin", MeModule.balance(server, userId));
        s.addProperty("multipleNum", 0);
        JsonArray nums = new JsonArray();
        for (int i = 1; i <= 6; i++) nums.add(String.valueOf(i));
        s.add("numList", nums);
        s.addProperty("saved", false);
        server.table("signInCoinVo").add(s);
        return server.ok(s);
    }

    private MockResponse saveSignIn(StubServer server, JsonObject body, String userId) {
        for (JsonObject s : server.table("signInCoinVo")) {
            if (str(s, "sid").equals(str(body, "sid")) && userId.equals(str(s, "userid"))) {
                if (s.get("saved").getAsBoolean()) return server.fail("已经领取过了");
                s.addProperty("saved", true);
                int coin = s.get("coin").getAsInt() * Math.max(1, s.get("multipleNum").getAsInt());
                JsonObject w = new JsonObject();
                w.addProperty("wid", server.newId());
                w.addProperty("userid", userId);
                w.addProperty("actionType", 5); // CoinLogType.Sign_in
                w.addProperty("actionId", str(s, "sid"));
                w.addProperty("createTime", now());
                w.addProperty("price", coin);
                w.addProperty("state", 1);
                w.addProperty("totalCoin", MeModule.balance(server, userId) + coin);
                server.table("walletInfo").add(w);
                return server.ok("");
            }
        }
        return server.fail("签到不存在");
    }

    private MockResponse appRecord(StubServer server, JsonObject body, String userId) {
        JsonObject r = body.deepCopy();
        r.addProperty("userid", userId);
        r.addProperty("createTime", now());
        server.table("appRecord").add(r);
        return server.ok("");
    }

    private MockResponse unread(StubServer server, String userId) {
        String[] keys = {null, "commentNumber", "likeNumber", "worldNumber", "fansNumber", "letterNumber",
                "worldNumber", "rewardNumber", "jubenLetterNum", "friendNum"};
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 1; i < keys.length; i++) counts.put(keys[i], 0);
        int total = 0;
        for (JsonObject m : server.table("message")) {
            int type = m.has("type") ? m.get("type").getAsInt() : 0;
            if (!userId.equals(str(m, "userid")) || isRead(m) || type < 1 || type >= keys.length) continue;
            counts.put(keys[type], counts.get(keys[type]) + 1);
            total++;
        }
        counts.put("totalMsgNum", total);
        return server.ok(counts);
    }

    private MockResponse version(StubServer server) {
        List<JsonObject> versions = server.table("appVersion");
        List<String> data = new ArrayList<>();
        if (versions.isEmpty()) {
            data.add("");
            data.add("");
        } else {
            JsonObject last = versions.get(versions.size() - 1);
            data.add(str(last, "versionCode"));
            data.add(str(last, "url"));
        }
        return server.ok(data);
    }

    private MockResponse oppoRegId(StubServer server, JsonObject body, String userId) {
        if (str(body, "oRegId").isEmpty()) return server.fail("推送id为空");
        for (JsonObject d : server.table("device")) {
            if (userId.equals(str(d, "userid"))) {
                d.addProperty("oRegId", str(body, "oRegId"));
                return server.ok("");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("userid", userId);
        d.addProperty("oRegId", str(body, "oRegId"));
        server.table("device").add(d);
        return server.ok("");
    }

    private MockResponse myInfo(StubServer server, String userId) {
        int fans = 0;
        int follow = 0;
        int friend = 0;
        for (JsonObject f : server.table("fansInfo")) {
            if (userId.equals(str(f, "useridTo"))) fans++;
            if (userId.equals(str(f, "userid"))) {
                follow++;
                // A friend is someone followed who follows back.
                for (JsonObject g : server.table("fansInfo")) {
                    if (userId.equals(str(g, "useridTo")) && str(f, "useridTo").equals(str(g, "userid"))) friend++;
                }
            }
        }
        Map<String, Integer> info = new LinkedHashMap<>();
        info.put("fans", fans);
        info.put("follow", follow);
        info.put("friend", friend);
        info.put("magic", MeModule.balance(server, userId));
        return server.ok(info);
    }

    /** Fans of a user (records whose useridTo is them) or whom they follow (records whose userid is them). */
    private MockResponse fans(StubServer server, JsonObject body, String field) {
        String who = str(body, "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : server.table("fansInfo")) {
            if (who.equals(str(f, field))) list.add(f);
        }
        return server.page(list, body);
    }

    /**
     * A new unread notice of the type for userId (the one it concerns) about what actor did, with the
     * actor's name and photo and the given field/value pairs; none for one's own act.
     */
    static void notice(StubServer server, String userId, int type, String actor, Object... fields) {
        if (userId == null || userId.isEmpty() || userId.equals(actor)) return;
        JsonObject user = user(server, actor);
        JsonObject m = new JsonObject();
        m.addProperty("mid", server.newId());
        m.addProperty("userid", userId);
        m.addProperty("type", type);
        m.addProperty("fromUserid", actor);
        m.addProperty("nickname", str(user, "nickname"));
        m.addProperty("photo", str(user, "avatarurl"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) m.addProperty((String) fields[i], (Number) fields[i + 1]);
            else m.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        m.addProperty("isRead", false);
        m.addProperty("createTime", now());
        server.table("message").add(m);
    }

    private MockResponse markRead(StubServer server, JsonObject body, String userId) {
        String type = str(body, "type");
        for (JsonObject m : server.table("message")) {
            if (userId.equals(str(m, "userid")) && type.equals(str(m, "type"))) m.addProperty("isRead", true);
        }
        return server.ok("");
    }

    /** Stores the edited profile and answers the user with it. */
    private MockResponse saveUserInfo(StubServer server, JsonObject body, String userId) {
        String nickname = str(body, "nickname").trim();
        if (nickname.isEmpty()) return server.fail("昵称不能为空");
        JsonObject profile = profile(server, userId);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userid", userId);
            server.table("userProfile").add(profile);
        }
        profile.addProperty("nickname", nickname);
        if (body.has("sex")) profile.add("sex", body.get("sex"));
        if (!str(body, "photo").isEmpty()) profile.addProperty("avatarurl", str(body, "photo"));
        if (!str(body, "background").isEmpty()) profile.addProperty("backgroundPic", str(body, "background"));
        return server.ok(user(server, userId));
    }

    private static JsonObject profile(StubServer server, String userId) {
        for (JsonObject p : server.table("userProfile")) {
            if (userId.equals(str(p, "userid"))) return p;
        }
        return null;
    }

    /** The stored user with their profile edits. */
    static JsonObject user(StubServer server, String userId) {
        JsonObject user = server.userJson(userId);
        JsonObject profile = profile(server, userId);
        if (user != null && profile != null) {
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) user.add(e.getKey(), e.getValue());
        }
        return user;
    }

    private static boolean isRead(JsonObject m) {
        return m.has("isRead") && !m.get("isRead").isJsonNull() && m.get("isRead").getAsBoolean();
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

}
