// Part of the stub server (stand-in for the app's backend): videos and the chat-to-video screens.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

/**
 * Videos made from a script (剧本, by nid: JuBenApi.generateVideo) or a role-play talk (对戏, by tid:
 * VideoApi.genCosVideo) in "jVideoInfo" (JVideoInfo fields). The server makes the MP4 itself: the
 * cover (if one was sent), then each picture for as many seconds as the messages it covers (start..end), at one frame
 * a second, kept as an upload that vPath (a full URL, as the player and the download take it) names.
 * Publishing a video to the square adds a "postVo" (flag 11, 视频) as the role that posts it.
 * Message numbering (VideoMsgActivity) reads "worldNewsMsgInfo" (by nid) and "cityCosMsg" (by tid).
 */
class VideoModule extends Module {
    private static final int WORLD_VIDEO = 11; // FeedType.World_Video
    private static final int MAX_WIDTH = 640;

    @Override
    public MockResponse handle(StubServer server, String path, JsonObject body, String userId) {
        switch (path) {
            case "api/juben/getAllMsg.do": return server.ok(all(server, "worldNewsMsgInfo", "nid", str(body, "nid")));
            case "api/actioncos/getAllMsg.do": return server.ok(all(server, "cityCosMsg", "tid", str(body, "tid")));
            case "api/juben/getMsgContent.do": return server.page(numbered(server, "worldNewsMsgInfo", "nid", body), body);
            case "api/actioncos/getMsgContent.do": return server.page(numbered(server, "cityCosMsg", "tid", body), body);
            case "api/home/mp3FileUpload.do": {
                JsonElement files = body.get("file");
                if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) return server.fail("上传失败");
                return reply("上传成功", files.getAsJsonArray().get(0).getAsString());
            }
            case "api/video/generatorVideo.do": return generate(server, body, userId, "nid");
            case "api/video/genCosVideo.do": return generate(server, body, userId, "tid");
            case "api/video/videoList.do": {
                List<JsonObject> mine = new ArrayList<>();
                List<JsonObject> all = server.table("jVideoInfo");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (userId != null && userId.equals(str(all.get(i), "userid"))) mine.add(all.get(i));
                }
                return server.page(mine, body);
            }
            case "api/video/cosVideoList.do": return server.ok(all(server, "jVideoInfo", "tid", str(body, "tid")));
            case "api/video/toDel.do": {
                JsonObject video = server.find("jVideoInfo", "vid", str(body, "vid"));
                if (video == null || !str(video, "userid").equals(userId)) return server.fail("只能删除自己的视频");
                server.table("jVideoInfo").remove(video);
                return reply("删除成功", "");
            }
            case "api/video/addVideoPost.do": return publish(server, body, userId);
            default:
                return null;
        }
    }

    /** The records of a table whose key has the value, in the order they were stored. */
    private static List<JsonObject> all(StubServer server, String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.table(table)) {
            if (!value.isEmpty() && value.equals(str(o, key))) list.add(o);
        }
        return list;
    }

    /** Messages as MsgContentVo (name, content, flag), oldest first; a ridList keeps those roles' messages. */
    private static List<JsonObject> numbered(StubServer server, String table, String key, JsonObject body) {
        List<String> rids = new ArrayList<>();
        if (body.has("ridList") && body.get("ridList").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("ridList")) rids.add(e.getAsString());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : all(server, table, key, str(body, key))) {
            if (!rids.isEmpty() && !rids.contains(str(m, "rid"))) continue;
            JsonObject vo = new JsonObject();
            vo.addProperty("name", str(m, "roleNickname"));
            vo.addProperty("content", str(m, "content"));
            vo.addProperty("flag", str(m, "flag").isEmpty() ? (str(m, "roleNickname").isEmpty() ? 3 : 1) : intOf(m, "flag"));
            list.add(vo);
        }
        return list;
    }

    /** A new video of a script (nid) or a talk (tid), made from the cover and the pictures sent. */
    private MockResponse generate(StubServer server, JsonObject body, String userId, String key) {
        String owner = str(body, key);
        String title;
        if (key.equals("nid")) {
            JsonObject news = server.find("worldNewsRoleInfo", "nid", owner);
            if (news == null) return server.fail("剧本不存在");
            title = str(news, "title");
        } else {
            if (owner.isEmpty()) return server.fail("对戏不存在");
            JsonObject talk = server.find("chatSession", "sid", owner);
            title = talk == null ? "" : str(talk, "chatTitle");
        }
        JsonArray pics = body.has("pic") && body.get("pic").isJsonArray() ? body.getAsJsonArray("pic") : new JsonArray();
        if (pics.size() == 0) return server.fail("请先添加图片");
        List<byte[]> frames = new ArrayList<>();
        if (!str(body, "frontPic").isEmpty()) frames.add(server.upload(str(body, "frontPic")));
        for (JsonElement e : pics) {
            JsonObject seg = e.getAsJsonObject();
            int seconds = Math.max(1, intOf(seg, "end") - intOf(seg, "start") + 1);
            byte[] image = server.upload(str(seg, "pic"));
            for (int i = 0; i < seconds; i++) frames.add(image);
        }
        String mp4;
        try {
            mp4 = server.storeUpload("mp4", encode(frames));
        } catch (Exception ex) {
            return server.fail("视频生成失败");
        }
        JsonObject video = new JsonObject();
        video.addProperty("vid", server.newId());
        video.addProperty(key, owner);
        video.addProperty("userid", userId);
        video.addProperty("title", title.isEmpty() ? (key.equals("nid") ? "剧本视频" : "对戏视频") : title);
        video.addProperty("bgPath", str(body, "frontPic").isEmpty() ? str(pics.get(0).getAsJsonObject(), "pic") : str(body, "frontPic"));
        video.addProperty("vPath", server.url() + mp4);
        video.addProperty("audioPath", str(body, "audioPath"));
        video.addProperty("createTime", now());
        video.addProperty("state", 1);
        video.addProperty("processState", 1);
        video.addProperty("cosShareFlag", 0);
        video.addProperty("vType", key.equals("nid") ? 0 : 1);
        server.table("jVideoInfo").add(video);
        return reply("视频已生成，请在视频列表查看", "");
    }

    /** One of the caller's videos posted to the square as one of the caller's roles. */
    private MockResponse publish(StubServer server, JsonObject body, String userId) {
        JsonObject video = server.find("jVideoInfo", "vid", str(body, "vid"));
        if (video == null || !str(video, "userid").equals(userId)) return server.fail("视频不存在");
        JsonObject role = server.find("worldRoleInfo", "rid", str(body, "rid"));
        if (role == null) return server.fail("请先选择角色");
        JsonObject p = new JsonObject();
        p.addProperty("nid", server.newId());
        p.addProperty("userid", userId);
        p.addProperty("roleid", str(role, "rid"));
        p.addProperty("wid", str(role, "wid"));
        p.addProperty("nickname", str(role, "roleName"));
        p.addProperty("photo", str(role, "rolePhoto"));
        p.addProperty("title", str(video, "title"));
        p.addProperty("content", str(video, "title"));
        p.addProperty("videoPath", str(video, "vPath"));
        p.addProperty("videoBg", str(video, "bgPath"));
        p.addProperty("flag", WORLD_VIDEO);
        p.addProperty("likeNumber", 0);
        p.addProperty("commentNumber", 0);
        p.addProperty("createTime", now());
        p.addProperty("updateTime", now());
        p.addProperty("state", 1);
        server.table("postVo").add(0, p); // newest first
        video.addProperty("cosShareFlag", 1);
        return reply("发布成功", "");
    }

    /** H.264 in MP4, one frame a second, every image scaled to the first one's size (even sides, at most 640 wide). */
    private static byte[] encode(List<byte[]> images) throws Exception {
        List<BufferedImage> decoded = new ArrayList<>();
        for (byte[] data : images) {
            BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            decoded.add(img);
        }
        BufferedImage first = decoded.get(0) != null ? decoded.get(0) : new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int width = Math.min(MAX_WIDTH, first.getWidth());
        int height = Math.max(2, first.getHeight() * width / first.getWidth()) & ~1;
        width &= ~1;
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(8 << 20));
        SequenceEncoder encoder = new SequenceEncoder(out, Rational.R(1, 1), Format.MOV, Codec.H264, null);
        for (BufferedImage img : decoded) encoder.encodeNativeFrame(toPicture(img, width, height));
        encoder.finish();
        ByteBuffer buffer = out.getContents();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** An image (grey when it can't be read) as an RGB picture; jcodec keeps samples less 128. */
    private static Picture toPicture(BufferedImage img, int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, width, height);
        if (img != null) g.drawImage(img, 0, 0, width, height, null);
        g.dispose();
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        int o = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = scaled.getRGB(x, y);
                rgb[o++] = (byte) (((c >> 16) & 0xff) - 128);
                rgb[o++] = (byte) (((c >> 8) & 0xff) - 128);
                rgb[o++] = (byte) ((c & 0xff) - 128);
            }
        }
        return picture;
    }

    private static int intOf(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
