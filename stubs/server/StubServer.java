// Stand-in for the app's backend, which can't be had: a small in-memory server
// that answers the app's API from what earlier calls stored. HTTP and the
// "/channel" websocket share one MockWebServer port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer {

    /** Paths that need no access token (the worlds tab, where the app starts, browses signed out too). */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "api/user/getCode.do", "api/user/userRegister.do", "api/user/userLogin.do",
            "api/user/resetPassword.do", "api/user/qqLogin.do", "api/user/wxLoginCodeNew.do",
            "api/user/wxLoginCodeMobile.do", "api/home/refresh_token.do", "api/home/getVersion.do",
            "api/world/getWorldList.do"));

    /** The plain pages that anyone may read (the agreement, privacy, help and world-help screens load them). */
    static final Map<String, String> PAGES = new HashMap<>();
    static {
        PAGES.put("agreement.html", page("用户协议", "使用本应用即表示你同意遵守社区规范，尊重他人的创作与隐私。"));
        PAGES.put("privacy.html", page("隐私政策", "我们只保存提供服务所需的信息，不会向第三方出售你的个人信息。"));
        PAGES.put("help.html", page("帮助", "在首页选择剧本或异世界即可开始对戏；遇到问题可在设置中提交反馈。"));
        PAGES.put("worldHelp.html", page("异世界帮助", "创建异世界后，可以邀请粉丝加入、设定固定角色并发布招募。"));
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** The areas of the backend; each answers the paths it knows. */
    private final List<Module> modules = Arrays.asList(new MainModule(), new FeedModule(), new WorldModule(),
            new RolePlayModule(), new LetterModule(), new MeModule(), new WorldBrowserModule(), new PostModule(), new RoleModule(),
            new ScriptModule(), new WorksModule(), new PushModule(), new ActionModule(), new VideoModule(),
            new AiModule(), new MoZuModule());

    /** Stored records by table name, shared by the modules. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final MockWebServer server = new MockWebServer();

    // All guarded by "this".
    private final Map<String, Map<String, Object>> users = new HashMap<>(); // userid -> user
    private final Map<String, String> passwords = new HashMap<>();           // userid -> password
    private final Map<String, String> keys = new HashMap<>();                // mobile / "qq:"id / "wx:"id -> userid
    private final Map<String, String> smsCodes = new HashMap<>();            // mobile -> code
    private final Map<String, String> accessTokens = new HashMap<>();        // userid -> token
    private final Map<String, String> refreshTokens = new HashMap<>();       // userid -> token
    private final Map<String, String> replacedTokens = new HashMap<>();      // userid -> the refresh token the current one replaced
    private final Map<String, byte[]> uploads = new HashMap<>();             // "upload/n.ext" -> bytes
    private final List<String> errorLogs = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextUpload = 1;

    private final java.util.concurrent.atomic.AtomicInteger apiCalls = new java.util.concurrent.atomic.AtomicInteger();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, String> socketUsers = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<String> socketMessages = new CopyOnWriteArrayList<>();

    /**
     * While set, every call gets an empty answer that the app cannot read, so each call fails
     * (Retrofit's onFailure) at once and is not retried, as on a dropped network.
     */
    public volatile boolean offline;

    /** While set, every call gets an HTTP 500 with no body, so Retrofit hands the app a null body. */
    public volatile boolean broken;

    public StubServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        // A fresh backend's starting data: the script categories and the names the name finder offers.
        for (String tag : new String[] {"古风", "悬疑", "现代", "奇幻", "科幻", "武侠"}) {
            JsonObject t = new JsonObject();
            t.addProperty("title", tag);
            table("tagJuBenInfo").add(t);
        }
        String[][] names = {{"顾长风", "沈逸之", "陆景行"}, {"苏婉清", "林若雪", "温如玉"}, {"Arthur", "Edmund", "Oliver"},
                {"Eleanor", "Rosalind", "Vivian"}, {"山本悠真", "高桥隼人", "中村和也"}, {"佐藤美咲", "铃木结衣", "小林樱"}};
        for (int i = 0; i < names.length; i++) {
            for (String name : names[i]) {
                JsonObject n = new JsonObject();
                n.addProperty("name", name);
                n.addProperty("nameType", i / 2);
                n.addProperty("sex", i % 2);
                table("nameInfo").add(n);
            }
        }
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets) {
            try {
                ws.close(1001, null);
            } catch (RuntimeException ignored) {
                // a socket already closing
            }
        }
        sockets.clear();
        server.shutdown();
    }

    // ---- getters for tests ----

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean hasAccount(String mobile) {
        return keys.containsKey(mobile);
    }

    /** The stored user (copy) by userid or mobile, or null. */
    public synchronized Map<String, Object> user(String idOrMobile) {
        Map<String, Object> u = users.get(findId(idOrMobile));
        return u == null ? null : new LinkedHashMap<>(u);
    }

    public synchronized String password(String idOrMobile) {
        return passwords.get(findId(idOrMobile));
    }

    public synchronized String accessToken(String idOrMobile) {
        return accessTokens.get(findId(idOrMobile));
    }

    public synchronized String refreshToken(String idOrMobile) {
        return refreshTokens.get(findId(idOrMobile));
    }

    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    public synchronized void expireRefreshTokens() {
        refreshTokens.clear();
        replacedTokens.clear();
    }

    /** How many API calls (POST requests) the server has received, those failed while offline too; image and socket GETs don't count. */
    public int requestCount() {
        return apiCalls.get();
    }

    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    public synchronized List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    public List<String> socketMessages() {
        return new ArrayList<>(socketMessages);
    }

    // ---- dispatch ----

    private MockResponse handle(RecordedRequest req) {
        if (!"GET".equals(req.getMethod())) apiCalls.incrementAndGet();
        if (offline) return new MockResponse();
        if (broken) return new MockResponse().setResponseCode(500);
        String path = req.getPath() == null ? "" : req.getPath();
        if (path.contains("?")) path = path.substring(0, path.indexOf('?'));
        while (path.startsWith("/")) path = path.substring(1);

        if ("GET".equals(req.getMethod())) {
            if (path.equals("channel")) return new MockResponse().withWebSocketUpgrade(new Relay());
            if (path.startsWith("upload/")) return serveUpload(path);
            if (PAGES.containsKey(path)) {
                return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(PAGES.get(path));
            }
        }
        synchronized (this) {
            if (!PUBLIC.contains(path) && !authorized(req)) return reply(401, "未授权", "", null);
            String type = req.getHeader("Content-Type");
            boolean upload = path.equals("api/home/imgUpload.do") || path.equals("api/user/saveUserPhoto.do");
            boolean multipart = type != null && type.startsWith("multipart/") && !upload;
            String text = upload || multipart ? "" : req.getBody().readUtf8();
            JsonObject body = multipart ? multipartBody(req) : parse(text);
            switch (path) {
                case "api/user/getCode.do": return getCode(body);
                case "api/user/userRegister.do": return register(body);
                case "api/user/userLogin.do": return login(body);
                case "api/user/resetPassword.do": return resetPassword(body);
                case "api/user/qqLogin.do": return qqLogin(body);
                case "api/user/wxLoginCodeNew.do": return wxLogin(body);
                case "api/user/wxLoginCodeMobile.do": return wxBind(body);
                case "api/home/refresh_token.do": return refreshToken(body);
                case "api/home/imgUpload.do":
                case "api/user/saveUserPhoto.do": return imgUpload(req);
                case "api/home/sendErrorInfo.do":
                    errorLogs.add(text);
                    return reply(200, "成功", "", null);
                default:
                    String userId = findId(req.getHeader("mobile"));
                    for (Module module : modules) {
                        MockResponse response = module.handle(this, path, body, userId);
                        if (response != null) return response;
                    }
                    return reply(404, "未知接口", "", null);
            }
        }
    }

    private MockResponse getCode(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile.isEmpty()) return reply(500, "手机号不能为空", "", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return reply(200, "验证码已发送", "", null);
    }

    private MockResponse register(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = str(body, "upassword");
        if (mobile.isEmpty()) return reply(500, "手机号不能为空", "", null);
        if (password.isEmpty()) return reply(500, "密码不能为空", "", null);
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(body, "code"))) return reply(500, "验证码错误", "", null);
        if (keys.containsKey(mobile)) return reply(500, "该手机号已注册", "", null);
        smsCodes.remove(mobile);
        String nick = "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
        String id = newUser(mobile, mobile, nick, "", 0);
        passwords.put(id, password);
        return signedIn(id, "注册成功");
    }

    private MockResponse login(JsonObject body) {
        String id = keys.get(str(body, "mobile"));
        if (id == null || str(body, "mobile").isEmpty()) return reply(500, "账号不存在", "", null);
        if (!str(body, "upassword").equals(passwords.get(id))) return reply(500, "密码错误", "", null);
        return signedIn(id, "登录成功");
    }

    private MockResponse resetPassword(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        if (mobile.isEmpty()) return reply(500, "手机号不能为空", "", null);
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(body, "verifyCode"))) return reply(500, "验证码错误", "", null);
        String id = keys.get(mobile);
        if (id == null) return reply(500, "账号不存在", "", null);
        if (password.isEmpty()) return reply(500, "密码不能为空", "", null);
        smsCodes.remove(mobile);
        passwords.put(id, password);
        return reply(200, "重置成功", "", null);
    }

    private MockResponse qqLogin(JsonObject body) {
        String openid = str(body, "qqopenid");
        if (openid.isEmpty()) return reply(500, "QQ登录失败", "", null);
        String id = keys.get("qq:" + openid);
        if (id == null) {
            id = newUser("qq:" + openid, "", str(body, "nickname"), str(body, "photo"), sex(body));
        }
        return signedIn(id, "登录成功");
    }

    /** Binds the WeChat sign-in code's account to the given user. */
    private MockResponse wxBind(JsonObject body) {
        String code = str(body, "wxCode");
        String id = str(body, "userid");
        if (code.isEmpty() || !users.containsKey(id)) return reply(500, "微信绑定失败", "", null);
        String bound = keys.get("wx:" + code);
        if (bound != null && !bound.equals(id)) return reply(500, "该微信已绑定其他账号", "", null);
        keys.put("wx:" + code, id);
        JsonObject binding = new JsonObject();
        binding.addProperty("userid", id);
        if (find("wxBinding", "userid", id) == null) table("wxBinding").add(binding);
        return reply(200, "绑定成功", users.get(id), null);
    }

    private MockResponse wxLogin(JsonObject body) {
        String code = str(body, "wxCode");
        if (code.isEmpty()) return reply(500, "微信登录失败", "", null);
        String id = keys.get("wx:" + code);
        if (id == null) {
            String nick = str(body, "nickname").isEmpty() ? "微信用户" : str(body, "nickname");
            id = newUser("wx:" + code, str(body, "mobile"), nick, str(body, "headimgurl"), sex(body));
        }
        return signedIn(id, "登录成功");
    }

    private MockResponse refreshToken(JsonObject body) {
        String id = findId(str(body, "mobile"));
        String given = str(body, "refreshtoken");
        // Refreshes sent together all get the current pair while its access token is valid;
        // a new pair is issued only once that has expired.
        boolean live = id != null && accessTokens.containsKey(id);
        if (id == null || given.isEmpty()
                || !(given.equals(refreshTokens.get(id)) || live && given.equals(replacedTokens.get(id)))) {
            return reply(410, "登录已过期", "", null);
        }
        Map<String, Object> tokens = live ? pair(accessTokens.get(id), refreshTokens.get(id)) : issueTokens(id);
        if (!live) replacedTokens.put(id, given);
        return reply(200, "成功", tokens.get("token"), tokens);
    }

    private MockResponse imgUpload(RecordedRequest req) {
        String type = req.getHeader("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return reply(500, "上传失败", "", null);
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] raw = req.getBody().readByteArray();
        // ISO-8859-1 maps bytes 1:1 to chars, so indexes in the string are byte offsets.
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int start = s.indexOf(delim);
        while (start >= 0) {
            int headStart = start + delim.length();
            if (s.startsWith("--", headStart)) break; // closing delimiter
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            int next = s.indexOf("\r\n" + delim, headEnd < 0 ? headStart : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(headStart, headEnd);
            if (head.contains("filename=") || !head.toLowerCase().contains("form-data; name=")) {
                byte[] data = Arrays.copyOfRange(raw, headEnd + 4, next);
                String path = storeUpload(extension(head), data);
                return reply(200, "上传成功", path, null);
            }
            start = next + 2;
        }
        return reply(500, "上传失败", "", null);
    }

    /** A multipart call as a body: text parts as strings, file parts stored as uploads, their paths in an array under the part's name. */
    private JsonObject multipartBody(RecordedRequest req) {
        JsonObject body = new JsonObject();
        String type = req.getHeader("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) return body;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] raw = req.getBody().readByteArray();
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int start = s.indexOf(delim);
        while (start >= 0) {
            int headStart = start + delim.length();
            if (s.startsWith("--", headStart)) break;
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            int next = s.indexOf("\r\n" + delim, headEnd < 0 ? headStart : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(headStart, headEnd);
            int n = head.indexOf("name=\"");
            String name = n < 0 ? "file" : head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] data = Arrays.copyOfRange(raw, headEnd + 4, next);
            if (head.contains("filename=")) {
                String path = storeUpload(extension(head), data);
                if (!body.has(name) || !body.get(name).isJsonArray()) body.add(name, new com.google.gson.JsonArray());
                body.getAsJsonArray(name).add(path);
            } else {
                body.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        return body;
    }

    /**
     * Keeps bytes as an upload that the server serves back at the path it returns ("upload/n.ext");
     * an image's name carries its size as the app's adapters split it on "_": "upload/img_height_width_n.ext".
     */
    public synchronized String storeUpload(String ext, byte[] data) {
        int[] size = imageSize(data);
        String path = "upload/" + (size == null ? "" : "img_" + size[1] + "_" + size[0] + "_") + (nextUpload++) + "." + ext;
        uploads.put(path, data);
        return path;
    }

    /** Width and height from an image's header, or null when the bytes are no image ImageIO reads. */
    private static int[] imageSize(byte[] data) {
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(data))) {
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            javax.imageio.ImageReader reader = readers.next();
            reader.setInput(in);
            return new int[] {reader.getWidth(0), reader.getHeight(0)};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private synchronized MockResponse serveUpload(String path) {
        byte[] data = uploads.get(path);
        if (data == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", contentType(path)).setBody(new Buffer().write(data));
    }

    // ---- helpers ----

    private String newUser(String key, String mobile, String nickname, String avatar, int sex) {
        // The backend's user ids begin with the day of registration (yyyyMMdd), which the app reads.
        String id = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + nextUserId++;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userid", id);
        u.put("mobile", mobile);
        u.put("nickname", nickname);
        u.put("avatarurl", avatar);
        u.put("level", 1);
        u.put("sex", sex);
        users.put(id, u);
        keys.put(key, id);
        return id;
    }

    private MockResponse signedIn(String id, String msg) {
        return reply(200, msg, users.get(id), issueTokens(id));
    }

    private Map<String, Object> issueTokens(String id) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(id, access);
        refreshTokens.put(id, refresh);
        replacedTokens.remove(id);
        return pair(access, refresh);
    }

    private static Map<String, Object> pair(String access, String refresh) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", access);
        m.put("refreshtoken", refresh);
        return m;
    }

    /** The "mobile" header names the user (userid, or the phone number); Authorization must be its current token. */
    private boolean authorized(RecordedRequest req) {
        String token = req.getHeader("Authorization");
        String id = findId(req.getHeader("mobile"));
        return token != null && !token.isEmpty() && id != null && token.equals(accessTokens.get(id));
    }

    private String findId(String idOrMobile) {
        if (idOrMobile == null || idOrMobile.isEmpty()) return null;
        if (users.containsKey(idOrMobile)) return idOrMobile;
        return keys.get(idOrMobile);
    }

    // ---- for the modules ----

    /** The records of one table, created empty on first use. Call under the server's lock. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of a table whose field has the value, or null. Call under the server's lock. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject o : table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** A copy of the stored records of a table, for tests. */
    public synchronized List<JsonObject> records(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : table(table)) copy.add(o.deepCopy());
        return copy;
    }

    /** A new unique record id. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    public MockResponse ok(Object data) {
        return reply(200, "成功", data, null);
    }

    public MockResponse fail(String msg) {
        return reply(500, msg, null, null);
    }

    /** One page of items as the app's PageInfo, by the body's pageNum and pageSize (from 1, default 10). */
    public MockResponse page(List<?> items, JsonObject body) {
        int num = Math.max(1, body.has("pageNum") ? body.get("pageNum").getAsInt() : 1);
        int size = Math.max(1, body.has("pageSize") ? body.get("pageSize").getAsInt() : 10);
        int from = Math.min(items.size(), (num - 1) * size);
        int to = Math.min(items.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", num);
        page.put("pageSize", size);
        page.put("total", items.size());
        page.put("pages", (items.size() + size - 1) / size);
        page.put("hasNextPage", to < items.size());
        page.put("list", new ArrayList<>(items.subList(from, to)));
        return ok(page);
    }

    /** Every registered user's id. */
    public synchronized List<String> userIds() {
        return new ArrayList<>(users.keySet());
    }

    /** The stored user as JSON, or null. */
    public JsonObject userJson(String id) {
        Map<String, Object> user = users.get(id);
        return user == null ? null : gson.toJsonTree(user).getAsJsonObject();
    }

    private MockResponse reply(int code, String msg, Object data, Map<String, Object> otherMap) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        // A failed call carries no data: the app's types for data differ from call to call.
        if (code == 200) m.put("data", data);
        m.put("otherMap", otherMap == null ? new LinkedHashMap<>() : otherMap);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(gson.toJson(m));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int sex(JsonObject body) {
        String s = str(body, "sex");
        if (s.equals("男")) return 1;
        if (s.equals("女")) return 2;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String extension(String partHead) {
        int f = partHead.indexOf("filename=\"");
        if (f >= 0) {
            String name = partHead.substring(f + 10, partHead.indexOf('"', f + 10));
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) return name.substring(dot + 1).toLowerCase();
        }
        String lower = partHead.toLowerCase();
        if (lower.contains("image/png")) return "png";
        if (lower.contains("image/gif")) return "gif";
        if (lower.contains("image/webp")) return "webp";
        if (lower.contains("image/")) return "jpg";
        if (lower.contains("video/")) return "mp4";
        return "bin";
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "txt": return "text/plain";
            default: return "application/octet-stream";
        }
    }

    /**
     * A client sends {type, receiverId, data: "json"}; the other clients get it as the backend's
     * reply envelope {code, msg, otherMap: {type}, data}. Other texts pass on unchanged.
     */
    static String envelope(String text) {
        JsonElement in = JsonParser.parseString(text);
        if (!in.isJsonObject() || !in.getAsJsonObject().has("type") || !in.getAsJsonObject().has("data")) return text;
        return envelope(in.getAsJsonObject().get("type").getAsInt(), JsonParser.parseString(in.getAsJsonObject().get("data").getAsString()));
    }

    /** The backend's socket message: {code, msg, otherMap: {type}, data}. */
    static String envelope(int type, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.addProperty("msg", "");
        JsonObject otherMap = new JsonObject();
        otherMap.addProperty("type", type);
        out.add("otherMap", otherMap);
        out.add("data", data);
        return out.toString();
    }

    /** Sends a text to the sockets of one user, known by the senderId of what they sent. */
    public void push(String userId, String text) {
        for (Map.Entry<WebSocket, String> e : socketUsers.entrySet()) {
            if (e.getValue().equals(userId)) e.getKey().send(text);
        }
    }

    /**
     * Stores a live line (type 2 a script's, 4 a role-play talk's, 10 a letter's) where the app lists
     * it and sends its envelope to every socket, the sender's too (its clientId marks the line sent);
     * a refused line gets a failure envelope back. False for other texts.
     */
    private boolean storeLine(WebSocket ws, JsonElement in) {
        if (!in.isJsonObject() || !in.getAsJsonObject().has("type") || !in.getAsJsonObject().has("data")) return false;
        int type = in.getAsJsonObject().get("type").getAsInt();
        if (type != 2 && type != 4 && type != 10) return false;
        JsonObject data = JsonParser.parseString(in.getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        String sender = in.getAsJsonObject().has("senderId") ? in.getAsJsonObject().get("senderId").getAsString() : "";
        JsonObject line;
        synchronized (this) {
            line = type == 2 ? RolePlayModule.newsLine(this, data, sender)
                    : type == 4 ? RolePlayModule.cosLine(this, data, sender) : LetterModule.letterLine(this, data, sender);
            line = line == null ? null : line.deepCopy();
        }
        if (line == null) {
            JsonObject refused = JsonParser.parseString(envelope(type, null)).getAsJsonObject();
            refused.addProperty("code", 500);
            refused.addProperty("msg", "发送失败");
            ws.send(refused.toString());
            return true;
        }
        // The app's socket readers take times as epoch milliseconds.
        line.addProperty("createTime", java.time.Instant.parse(line.get("createTime").getAsString()).toEpochMilli());
        String out = envelope(type, line);
        for (WebSocket each : sockets) each.send(out);
        return true;
    }

    /** Server side of one "/channel" socket: stores live lines (storeLine) and relays other texts to the other sockets, as envelope(). */
    private class Relay extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            sockets.add(ws);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonElement in = JsonParser.parseString(text);
            if (in.isJsonObject() && in.getAsJsonObject().has("senderId")) socketUsers.put(ws, in.getAsJsonObject().get("senderId").getAsString());
            boolean line = storeLine(ws, in);
            socketMessages.add(text);
            if (line) return;
            String out = envelope(text);
            for (WebSocket other : sockets) {
                if (other != ws) other.send(out);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
            socketUsers.remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
            socketUsers.remove(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            sockets.remove(ws);
            socketUsers.remove(ws);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + stub.url());
        new CountDownLatch(1).await();
    }
}
