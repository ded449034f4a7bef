// Part of the stub server (stand-in for the app's backend): the 我的 screens: settings, messages, letters, feedback, friends, wallet, VIP, tasks.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "message" (notices, see MainModule; listed here by type), "juBenLetterInfo" and
 * "juBenLetterMsgInfo" (script letters to a user and their lines), "letterMsgInfo" (see
 * LetterModule), "feedbackInfo" and "feedbackReplyInfo", "fansInfo" (see MainModule; a friend
 * follows back), "walletInfo" (the coin ledger, see MainModule: price is positive, actionType
 * says its direction as CoinLogType does), "rewardInfo" (gifts, by id), "order" (recharge and
 * VIP orders: id, userid, kind "coin"/"vip", money, paid), "vipInfo" (userid, expireTime),
 * "wxBinding" (users with a bound WeChat account), "inviteCode", "invite" and "taskPrize" (the
 * task center), "accountClose" (closed accounts).
 * WeChat pay is a plain stand-in: an order is never paid by itself; only "api/test/payOrder.do",
 * which no screen calls, marks one paid (as WeChat's payment notice would).
 */
class MeModule extends Module {
    /** CoinLogType codes that add coins; every other type takes them. */
    private static final int[] INCOMING = {1, 4, 5, 7, 10, 13, 14, 17};
    private static final int RECHARGE = 1, TAKE = 2, INVITEE_IN = 13, INVITER_IN = 14, JOIN_WORLD_IN = 17;
    private static final int COS_OUT = 6, COS_IN = 7, LETTER_GIFT_OUT = 9, LETTER_GIFT_IN = 10;
    /** Coins per yuan, as MagicActivity and TakeMoneyActivity show the balance (coins / 100 yuan). */
    private static final int COINS_PER_YUAN = 100;
    private static final int MIN_TAKE_COINS = 1000;
    private static final int INVITE_PRIZE = 100, WORLD_PRIZE = 50;
    /** VIP prices in yuan (VipActivity offers 9 for one month and 25 for three). */
    private static final int ONE_MONTH = 9, THREE_MONTHS = 25;

    private final SecureRandom random = new SecureRandom();

    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/home/touser.do": return closeAccount(server, userId);
            case "api/home/getMessageByType.do": return messages(server, body, userId);
            case "api/role/setAgree.do": return agree(server, body, userId);
            case "api/juben/getJuBenLetter.do": return juBenLetters(server, body, userId);
            case "api/juben/getJuBenLetterMsg.do": return juBenLetterMsgs(server, body);
            case "api/juben/setJuBenLetterRead.do": return juBenLetterRead(server, body, userId);
            case "api/letter/saveMsg.do": return saveLetterMsg(server, body, userId);
            case "api/home/feedback.do": return feedback(server, body, userId);
            case "api/home/getFeedbackList.do": return feedbackList(server, userId);
            case "api/home/getFeedbackReply.do": return feedbackReply(server, body);
            case "api/friend/getFriendList.do": return friends(server, body, userId);
            case "api/coin/getInfo.do": return coinInfo(server, userId);
            case "api/coin/getCoinDetail.do": return coinDetail(server, body, userId);
            case "api/coin/getReward.do": return reward(server, body);
            case "api/coin/addCoinGift.do": return letterGift(server, body, userId);
            case "api/coin/addCoinReward.do": return cosReward(server, body, userId);
            case "api/home/getWXState.do": return wxState(server, userId);
            case "api/coin/takeMoney.do": return takeMoney(server, body, userId);
            case "api/coin/addOrder.do": return addOrder(server, body, userId, "coin");
            case "api/coin/addVipOrder.do": return addOrder(server, body, userId, "vip");
            case "api/coin/wxPrePayCoin.do": return prePay(server, body, userId);
            case "api/coin/getOrder.do": return order(server, body, userId);
            case "api/test/payOrder.do": return payOrder(server, body, userId);
            case "api/vip/getVipPrice.do": return vipPrice(server);
            case "api/vip/getUserVip.do": return userVip(server, userId);
            case "api/task/queryInviteCode.do": return inviteCode(server, userId);
            case "api/task/getInvitedPrize.do": return invitedPrize(server, body, userId);
            case "api/task/getInviteCoin.do": return inviteCoin(server, userId);
            case "api/task/getWorldPrize.do": return worldPrize(server, userId);
            default:
                return null;
        }
    }

    // ---- settings ----

    private MockResponse closeAccount(StubServer server, String userId) {
        if (find(server.table("accountClose"), "userid", userId) != null) return server.fail("账户已注销");
        JsonObject c = new JsonObject();
        c.addProperty("userid", userId);
        c.addProperty("createTime", now());
        server.table("accountClose").add(c);
        return reply(200, "注销成功", "");
    }

    // ---- messages ----

    /** The caller's notices of one type, newest first, each showing its acting user as userid. */
    private MockResponse messages(StubServer server, JsonObject body, String userId) {
        String type = str(body, "type");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("message");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (!userId.equals(str(m, "userid")) || !type.equals(str(m, "type"))) continue;
            JsonObject v = m.deepCopy();
            if (m.has("fromUserid")) v.addProperty("userid", str(m, "fromUserid"));
            list.add(v);
        }
        return server.page(list, body);
    }

    /** Answers a request to join the caller's world (a type-3 notice by jid, state 3 while pending): 1 agreed, 4 refused. */
    private MockResponse agree(StubServer server, JsonObject body, String userId) {
        JsonObject m = null;
        for (JsonObject x : server.table("message")) {
            if (userId.equals(str(x, "userid")) && "3".equals(str(x, "type")) && str(body, "jid").equals(str(x, "jid"))) m = x;
        }
        if (m == null) return server.fail("申请不存在");
        if (!str(m, "state").isEmpty() && !str(m, "state").equals("3")) return server.fail("该申请已处理");
        boolean yes = body.has("isAgree") && body.get("isAgree").getAsBoolean();
        m.addProperty("state", yes ? 1 : 4);
        m.addProperty("isRead", true);
        return reply(200, yes ? "已同意" : "已忽略", "");
    }

    private MockResponse juBenLetters(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("juBenLetterInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (userId.equals(str(all.get(i), "userid"))) list.add(all.get(i));
        }
        return server.page(list, body);
    }

    /** A script letter's lines, newest first (the screen lists them bottom up). */
    private MockResponse juBenLetterMsgs(StubServer server, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("juBenLetterMsgInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(body, "lid").equals(str(all.get(i), "lid"))) list.add(all.get(i));
        }
        return server.page(list, body);
    }

    private MockResponse juBenLetterRead(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("juBenLetterInfo"), "lid", str(body, "lid"));
        if (letter == null || !userId.equals(str(letter, "userid"))) return server.fail("信件不存在");
        letter.addProperty("isRead", 1);
        letter.addProperty("unreadNum", 0);
        for (JsonObject m : server.table("message")) {
            if (userId.equals(str(m, "userid")) && "8".equals(str(m, "type")) && str(letter, "lid").equals(str(m, "lid"))) m.addProperty("isRead", true);
        }
        return server.ok("");
    }

    /**
     * Stores a letter message from the caller and answers the messages after lastMid (the newest
     * the screen had), newest first; the other side gets a letter notice.
     */
    private MockResponse saveLetterMsg(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(body, "lid"));
        if (letter == null || !(userId.equals(str(letter, "userid")) || userId.equals(str(letter, "useridTo")))) {
            return server.fail("对话不存在");
        }
        if (str(body, "content").trim().isEmpty() && str(body, "pic").isEmpty()) return server.fail("内容不能为空");
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", server.newId());
        msg.addProperty("lid", str(body, "lid"));
        msg.addProperty("userid", userId);
        msg.addProperty("content", str(body, "content").trim());
        if (!str(body, "pic").isEmpty()) msg.addProperty("pic", str(body, "pic"));
        JsonObject me = MainModule.user(server, userId);
        msg.addProperty("nickname", me == null ? "" : str(me, "nickname"));
        msg.addProperty("photo", me == null ? "" : str(me, "avatarurl"));
        msg.addProperty("createTime", now());
        msg.addProperty("sendTime", System.currentTimeMillis());
        server.table("letterMsgInfo").add(msg);
        letter.addProperty("content", str(msg, "content"));
        letter.addProperty("updateTime", now());

        String other = userId.equals(str(letter, "userid")) ? str(letter, "useridTo") : str(letter, "userid");
        JsonObject notice = new JsonObject();
        notice.addProperty("mid", server.newId());
        notice.addProperty("userid", other);
        notice.addProperty("type", 5);
        notice.addProperty("lid", str(body, "lid"));
        notice.addProperty("isRead", false);
        notice.addProperty("createTime", now());
        server.table("message").add(notice);

        String lastMid = str(body, "lastMid");
        List<JsonObject> after = new ArrayList<>();
        List<JsonObject> all = server.table("letterMsgInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (!str(body, "lid").equals(str(m, "lid"))) continue;
            if (m.get("mid").getAsString().equals(lastMid)) break;
            after.add(m);
        }
        return server.ok(after);
    }

    // ---- feedback ----

    private MockResponse feedback(StubServer server, JsonObject body, String userId) {
        if (str(body, "content").trim().isEmpty()) return server.fail("请先填写意见描述");
        JsonObject f = new JsonObject();
        f.addProperty("fid", server.newId());
        f.addProperty("userid", userId);
        f.addProperty("content", str(body, "content"));
        f.addProperty("pic", str(body, "pic"));
        f.addProperty("version", str(body, "version"));
        f.addProperty("brand", str(body, "brand"));
        f.addProperty("createTime", now());
        server.table("feedbackInfo").add(f);
        return server.ok("");
    }

    private MockResponse feedbackList(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("feedbackInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (userId.equals(str(all.get(i), "userid"))) list.add(all.get(i));
        }
        return server.ok(list);
    }

    private MockResponse feedbackReply(StubServer server, JsonObject body) {
        JsonObject reply = find(server.table("feedbackReplyInfo"), "fid", str(body, "fid"));
        return reply == null ? server.fail("暂无回复") : server.ok(reply);
    }

    // ---- friends ----

    /** Whom the caller follows and who follow the caller back, as FriendInfo (the friend's own fields). */
    private MockResponse friends(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> fans = server.table("fansInfo");
        for (JsonObject f : fans) {
            if (!userId.equals(str(f, "userid"))) continue;
            String other = str(f, "useridTo");
            for (JsonObject g : fans) {
                if (other.equals(str(g, "userid")) && userId.equals(str(g, "useridTo"))) {
                    JsonObject u = MainModule.user(server, other);
                    JsonObject friend = new JsonObject();
                    friend.addProperty("fid", str(f, "fid").isEmpty() ? other : str(f, "fid"));
                    friend.addProperty("userid", other);
                    friend.addProperty("nickname", u == null ? "" : str(u, "nickname"));
                    friend.addProperty("photo", u == null ? "" : str(u, "avatarurl"));
                    friend.addProperty("useridTo", userId);
                    friend.addProperty("state", 1);
                    list.add(friend);
                    break;
                }
            }
        }
        return server.page(list, body);
    }

    // ---- wallet ----

    static int balance(StubServer server, String userId) {
        int sum = 0;
        for (JsonObject w : server.table("walletInfo")) {
            if (!userId.equals(str(w, "userid")) || !w.has("price")) continue;
            int type = w.has("actionType") ? w.get("actionType").getAsInt() : 0;
            boolean in = false;
            for (int t : INCOMING) in |= t == type;
            sum += in ? w.get("price").getAsInt() : -w.get("price").getAsInt();
        }
        return sum;
    }

    private JsonObject ledger(StubServer server, String userId, int type, String actionId, int coins) {
        JsonObject w = new JsonObject();
        w.addProperty("wid", server.newId());
        w.addProperty("userid", userId);
        w.addProperty("actionType", type);
        w.addProperty("actionId", actionId);
        w.addProperty("createTime", now());
        w.addProperty("price", coins);
        w.addProperty("state", 1);
        server.table("walletInfo").add(w);
        w.addProperty("totalCoin", balance(server, userId));
        return w;
    }

    private MockResponse coinInfo(StubServer server, String userId) {
        int coins = balance(server, userId);
        BigDecimal yuan = new BigDecimal(coins).divide(new BigDecimal(COINS_PER_YUAN), 2, BigDecimal.ROUND_DOWN);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("magic", coins);
        info.put("totalMoney", yuan.toPlainString());
        info.put("currentMoney", yuan);
        return server.ok(info);
    }

    private MockResponse coinDetail(StubServer server, JsonObject body, String userId) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = server.table("walletInfo");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (userId.equals(str(all.get(i), "userid"))) list.add(all.get(i));
        }
        return server.page(list, body);
    }

    private MockResponse reward(StubServer server, JsonObject body) {
        JsonObject r = find(server.table("rewardInfo"), "id", str(body, "id"));
        return r == null ? server.fail("打赏记录不存在") : server.ok(r);
    }

    /** A gift in a letter (actionId the lid) goes to the letter's other side. */
    private MockResponse letterGift(StubServer server, JsonObject body, String userId) {
        JsonObject letter = find(server.table("letterInfo"), "lid", str(body, "actionId"));
        if (letter == null || !(userId.equals(str(letter, "userid")) || userId.equals(str(letter, "useridTo")))) {
            return server.fail("对话不存在");
        }
        String to = userId.equals(str(letter, "userid")) ? str(letter, "useridTo") : str(letter, "userid");
        return give(server, body, userId, to, LETTER_GIFT_OUT, LETTER_GIFT_IN, "赠送成功");
    }

    /** 催回戏: coins for the other side of the caller's talk (actionId the tid). */
    private MockResponse cosReward(StubServer server, JsonObject body, String userId) {
        JsonObject talk = null;
        for (JsonObject s : server.table("chatSession")) {
            if (str(body, "actionId").equals(str(s, "sid")) && userId.equals(str(s, "userid"))) talk = s;
        }
        if (talk == null) return server.fail("对戏不存在");
        return give(server, body, userId, str(talk, "useridTo"), COS_OUT, COS_IN, "已催对方回戏");
    }

    /** Coins leave the caller's wallet for another user's: a "rewardInfo" record that both ledger records name. */
    private MockResponse give(StubServer server, JsonObject body, String userId, String to, int out, int in, String msg) {
        int coin = body.has("coin") ? body.get("coin").getAsInt() : 0;
        JsonObject other = MainModule.user(server, to);
        if (other == null || to.equals(userId)) return server.fail("打赏对象不存在");
        if (coin <= 0) return server.fail("剧本币数量有误");
        if (balance(server, userId) < coin) return server.fail("剧本币不足");
        JsonObject me = MainModule.user(server, userId);
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("actionId", str(body, "actionId"));
        r.addProperty("actionType", out);
        r.addProperty("coin", coin);
        r.addProperty("content", str(body, "content"));
        r.addProperty("userid", userId);
        r.addProperty("nickname", str(me, "nickname"));
        r.addProperty("photo", str(me, "avatarurl"));
        r.addProperty("useridTo", to);
        r.addProperty("nicknameTo", str(other, "nickname"));
        r.addProperty("photoTo", str(other, "avatarurl"));
        r.addProperty("createTime", now());
        server.table("rewardInfo").add(r);
        ledger(server, userId, out, str(r, "id"), coin);
        ledger(server, to, in, str(r, "id"), coin);
        return reply(200, msg, "");
    }

    /** 200 when the caller may take money out; code 201 asks for WeChat to be bound first. */
    private MockResponse wxState(StubServer server, String userId) {
        if (find(server.table("wxBinding"), "userid", userId) == null) return reply(201, "请先绑定微信", null);
        if (balance(server, userId) < MIN_TAKE_COINS) return server.fail("提现剧本币需要大于1000个");
        return server.ok("");
    }

    private MockResponse takeMoney(StubServer server, JsonObject body, String userId) {
        int money = body.has("money") ? body.get("money").getAsInt() : 0;
        if (money != 10 && money != 20 && money != 50) return server.fail("金额有误");
        if (find(server.table("wxBinding"), "userid", userId) == null) return server.fail("请先绑定微信");
        int coins = money * COINS_PER_YUAN;
        if (balance(server, userId) < coins) return server.fail("余额不足");
        ledger(server, userId, TAKE, server.newId(), coins);
        return reply(200, "提现申请已提交", "");
    }

    /** A recharge ("coin": money yuan buys money * 100 coins) or VIP ("vip": 9 or 25 yuan) order, unpaid. */
    private MockResponse addOrder(StubServer server, JsonObject body, String userId, String kind) {
        int money = body.has("money") ? body.get("money").getAsInt() : 0;
        if (kind.equals("coin") && (money <= 0 || money > 1000)) return server.fail("充值金额有误");
        if (kind.equals("vip") && money != ONE_MONTH && money != THREE_MONTHS) return server.fail("会员价格有误");
        JsonObject o = new JsonObject();
        o.addProperty("id", server.newId());
        o.addProperty("userid", userId);
        o.addProperty("kind", kind);
        o.addProperty("money", money);
        o.addProperty("paid", false);
        o.addProperty("createTime", now());
        server.table("order").add(o);
        return server.ok(str(o, "id"));
    }

    /** The parameters the app hands to WeChat for an unpaid order of the caller. */
    private MockResponse prePay(StubServer server, JsonObject body, String userId) {
        JsonObject o = find(server.table("order"), "id", str(body, "id"));
        if (o == null || !userId.equals(str(o, "userid"))) return server.fail("订单不存在");
        if (o.get("paid").getAsBoolean()) return server.fail("订单已支付");
        Map<String, String> p = new LinkedHashMap<>();
        p.put("appid", "YOUR_WECHAT_APP_ID");
        p.put("partnerid", "stub");
        // The prepayid is built from the order id and the sign is only the hex of the parameter
        // map's String.hashCode, so no payment can be made with these values. In the real flow,
        // WeChat Pay issues the prepayid when the order is placed, and the app request must carry
        // a signature made with the merchant key, which WeChat checks. The app's call to WeChat
        // therefore cannot succeed here, and an order is paid only through payOrder.
        p.put("prepayid", "prepay" + str(o, "id"));
        p.put("noncestr", Long.toHexString(random.nextLong()));
        p.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        p.put("sign", Integer.toHexString(p.toString().hashCode()));
        o.addProperty("prepayid", p.get("prepayid"));
        return server.ok(p);
    }

    private MockResponse order(StubServer server, JsonObject body, String userId) {
        JsonObject o = find(server.table("order"), "id", str(body, "id"));
        if (o == null || !userId.equals(str(o, "userid"))) return server.fail("订单不存在");
        return o.get("paid").getAsBoolean() ? server.ok("支付成功") : server.fail("订单未支付");
    }

    /** Test-only (no screen calls it): marks the caller's order paid and credits it. */
    private MockResponse payOrder(StubServer server, JsonObject body, String userId) {
        JsonObject o = find(server.table("order"), "id", str(body, "id"));
        if (o == null || !userId.equals(str(o, "userid"))) return server.fail("订单不存在");
        if (o.get("paid").getAsBoolean()) return server.fail("订单已支付");
        o.addProperty("paid", true);
        int money = o.get("money").getAsInt();
        if (str(o, "kind").equals("coin")) {
            ledger(server, userId, RECHARGE, str(o, "id"), money * COINS_PER_YUAN);
        } else {
            JsonObject vip = find(server.table("vipInfo"), "userid", userId);
            if (vip == null) {
                vip = new JsonObject();
                vip.addProperty("userid", userId);
                server.table("vipInfo").add(vip);
            }
            Instant from = vip.has("expireTime") && Instant.parse(str(vip, "expireTime")).isAfter(Instant.now())
                    ? Instant.parse(str(vip, "expireTime")) : Instant.now();
            vip.addProperty("expireTime", from.plus(money == THREE_MONTHS ? 90 : 30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        }
        return server.ok("");
    }

    private MockResponse vipPrice(StubServer server) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("oneMonth", String.valueOf(ONE_MONTH));
        p.put("threeMonth", String.valueOf(THREE_MONTHS));
        return server.ok(p);
    }

    private MockResponse userVip(StubServer server, String userId) {
        JsonObject u = MainModule.user(server, userId);
        JsonObject v = new JsonObject();
        v.addProperty("userid", userId);
        v.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        v.addProperty("photo", u == null ? "" : str(u, "avatarurl"));
        JsonObject vip = find(server.table("vipInfo"), "userid", userId);
        if (vip != null) {
            v.addProperty("expireTime", str(vip, "expireTime"));
            v.addProperty("isExpire", Instant.parse(str(vip, "expireTime")).isAfter(Instant.now()) ? 0 : 1);
        }
        return server.ok(v);
    }

    // ---- task center ----

    private MockResponse inviteCode(StubServer server, String userId) {
        JsonObject c = find(server.table("inviteCode"), "userid", userId);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userid", userId);
            String code;
            do {
                code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
            } while (find(server.table("inviteCode"), "code", code) != null);
            c.addProperty("code", code);
            server.table("inviteCode").add(c);
        }
        return server.ok(str(c, "code"));
    }

    /** The caller enters a friend's invite code: both earn coins, the inviter when they next open the task center. */
    private MockResponse invitedPrize(StubServer server, JsonObject body, String userId) {
        String code = str(body, "inviteCode").trim().toUpperCase();
        if (code.isEmpty()) return server.fail("请输入邀请码");
        JsonObject c = find(server.table("inviteCode"), "code", code);
        if (c == null) return server.fail("邀请码不存在");
        if (userId.equals(str(c, "userid"))) return server.fail("不能填写自己的邀请码");
        if (find(server.table("invite"), "invitee", userId) != null) return server.fail("已经领取过了");
        JsonObject i = new JsonObject();
        i.addProperty("id", server.newId());
        i.addProperty("inviter", str(c, "userid"));
        i.addProperty("invitee", userId);
        i.addProperty("inviterPaid", false);
        server.table("invite").add(i);
        ledger(server, userId, INVITEE_IN, str(i, "id"), INVITE_PRIZE);
        return server.ok(INVITE_PRIZE);
    }

    private MockResponse inviteCoin(StubServer server, String userId) {
        int coins = 0;
        for (JsonObject i : server.table("invite")) {
            if (userId.equals(str(i, "inviter")) && !i.get("inviterPaid").getAsBoolean()) {
                i.addProperty("inviterPaid", true);
                ledger(server, userId, INVITER_IN, str(i, "id"), INVITE_PRIZE);
                coins += INVITE_PRIZE;
            }
        }
        return coins == 0 ? server.fail("暂无邀请奖励") : server.ok(coins);
    }

    /** Once, for a caller who has a role in some world (a "worldRoleInfo" record of theirs). */
    private MockResponse worldPrize(StubServer server, String userId) {
        for (JsonObject p : server.table("taskPrize")) {
            if (userId.equals(str(p, "userid")) && "world".equals(str(p, "task"))) return server.fail("奖励已领取");
        }
        if (find(server.table("worldRoleInfo"), "userid", userId) == null) return server.fail("请先加入一个异世界");
        JsonObject p = new JsonObject();
        p.addProperty("userid", userId);
        p.addProperty("task", "world");
        server.table("taskPrize").add(p);
        ledger(server, userId, JOIN_WORLD_IN, server.newId(), WORLD_PRIZE);
        return server.ok(WORLD_PRIZE);
    }

    // ---- helpers ----

    /** A reply with its own message (the screens show it), as the server's ok/fail replies are built. */
    private static MockResponse reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (code == 200) m.put("data", data);
        m.put("otherMap", new LinkedHashMap<>());
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(new Gson().toJson(m));
    }

}
