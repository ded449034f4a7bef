// Part of the stub server (stand-in for the app's backend): the commands of AI roles.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * A role's AI commands in "aiTalkInfo" (AITalkInfo fields: tid, userid, roleid, question, answer,
 * isMore, attrIsChange, attrIsTime, attrName, attrValue, attrTime).
 */
class AiModule extends Module {
    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/ai/getTalkList.do": return talkList(server, body);
            case "api/ai/saveTalk.do": return saveTalk(server, body, userId);
            case "api/ai/delTalk.do": return delTalk(server, body, userId);
            default:
                return null;
        }
    }

    /** The commands of the role rid, in the order they were made. */
    private MockResponse talkList(StubServer server, JsonObject body) {
        String rid = LetterModule.str(body, "rid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject talk : server.table("aiTalkInfo")) {
            if (rid.equals(LetterModule.str(talk, "roleid"))) list.add(talk);
        }
        return server.page(list, body);
    }

    /** Stores a new command (no tid) for the caller, or changes the caller's command tid. */
    private MockResponse saveTalk(StubServer server, JsonObject body, String userId) {
        if (LetterModule.str(body, "question").trim().isEmpty()) return server.fail("请先填写指令");
        if (LetterModule.str(body, "answer").trim().isEmpty()) return server.fail("请先填写指令回应");
        String tid = LetterModule.str(body, "tid");
        String now = Instant.now().toString();
        JsonObject talk;
        if (tid.isEmpty()) {
            if (LetterModule.str(body, "roleid").isEmpty()) return server.fail("角色不存在");
            talk = new JsonObject();
            talk.addProperty("tid", server.newId());
            talk.addProperty("userid", userId);
            talk.addProperty("roleid", LetterModule.str(body, "roleid"));
            talk.addProperty("createTime", now);
            server.table("aiTalkInfo").add(talk);
        } else {
            talk = LetterModule.find(server.table("aiTalkInfo"), "tid", tid);
            if (talk == null) return server.fail("指令不存在");
            if (!LetterModule.str(talk, "userid").equals(userId)) return server.fail("只能修改自己的指令");
        }
        for (String f : new String[]{"question", "answer", "attrName"}) {
            talk.addProperty(f, LetterModule.str(body, f));
        }
        for (String f : new String[]{"isMore", "attrIsChange", "attrIsTime", "attrValue", "attrTime"}) {
            talk.addProperty(f, LetterModule.num(body, f));
        }
        talk.addProperty("updateTime", now);
        return server.ok("保存成功");
    }

    private MockResponse delTalk(StubServer server, JsonObject body, String userId) {
        JsonObject talk = LetterModule.find(server.table("aiTalkInfo"), "tid", LetterModule.str(body, "tid"));
        if (talk == null) return server.fail("指令不存在");
        if (!LetterModule.str(talk, "userid").equals(userId)) return server.fail("只能删除自己的指令");
        server.table("aiTalkInfo").remove(talk);
        return server.ok("删除成功");
    }
}
