/*
 * Tests the reply screen for a role post: commenting as the caller's role in the post's world or
 * as a picked public role, refusals, the growing comment count, and topic links. openPost seeds a
 * flag-22 post in world w1 with one comment and opens the screen through FeedSeeds.open. The
 * screen shows the role used for commenting, which is looked up in the post's world; picking a
 * role in a separately built public-role search screen replaces it. Each send is checked by
 * waiting for its text in the list and then reading the stored reply.
 */
package com.quavolor.xjubenapp.role;

import static com.quavolor.xjubenapp.post.FeedSeeds.comment;
import static com.quavolor.xjubenapp.post.FeedSeeds.news;
import static com.quavolor.xjubenapp.post.FeedSeeds.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.quavolor.xjubenapp.post.PostTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp-tall screen lets more of the list be laid out at once.
 */
@Config(qualifiers = "h2000dp")
public class RolePostReplyActivityTest extends AppTestBase {

    private RolePostReplyActivity openPost() {
        JsonObject stored = seed(server, "postVo", news("8", "20001", 22, "皮上的一条"));
        // wid is added to the object the screen is opened with, so the screen ties the post to
        // world w1.
        stored.addProperty("wid", "w1");
        seed(server, "postReplyVo", comment("81", "8", "20002", "阿青", "接戏"));
        return open(RolePostReplyActivity.class, stored);
    }

    @Test
    public void commentsAsTheRoleOfThePostsWorld() throws Exception {
        String me = loginAs("13900000821").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\"}");
        RolePostReplyActivity activity = openPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "皮上的一条") && shows(list, "接戏") && shows(activity.getWindow().getDecorView(), "青衣"));

        type(activity, R.id.et_content_play, "我来接");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "我来接"));
        // Index 1 is used because index 0 is the seeded comment.
        JsonObject reply = server.records("postReplyVo").get(1);
        assertEquals("8", reply.get("nid").getAsString());
        assertEquals("r1", reply.get("roleid").getAsString());
    }

    @Test
    public void emptyTextOrNoRoleSendsNothing() throws Exception {
        loginAs("13900000822");
        RolePostReplyActivity activity = openPost();
        waitFor(() -> shows(activity.findViewById(R.id.recycler_view), "接戏"));
        int before = server.requestCount();
        click(activity, R.id.btn_news_comment2);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_content_play, "我来接");
        click(activity, R.id.btn_news_comment2);
        // With no role in w1 the send is refused with the busy toast, and no request is made.
        assertEquals("正在处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void commentsAsThePublicRolePickedInTheSearch() throws Exception {
        String me = loginAs("13900000823").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\"}");
        seed(server, "worldRoleInfo", "{\"rid\":\"r9\",\"userid\":\"20009\",\"roleName\":\"白狐\",\"isAi\":3}");
        RolePostReplyActivity activity = openPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "接戏") && shows(activity.getWindow().getDecorView(), "青衣"));
        // Built as a separate activity; tapping a row there must reach the open reply screen,
        // which then shows the picked role's name.
        PublicRoleSearchActivity search = Robolectric.buildActivity(PublicRoleSearchActivity.class).setup().get();
        RecyclerView roles = search.findViewById(R.id.recycler_view);
        waitFor(() -> shows(roles, "白狐"));
        row(roles, "白狐").performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "白狐"));

        type(activity, R.id.et_content_play, "我来接");
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, "我来接"));
        // The reply is sent under the public role, not the caller's own r1.
        assertEquals("r9", server.records("postReplyVo").get(1).get("roleid").getAsString());
    }

    /**
     * Types, sends and waits for the text to show, so each call is done before the next one
     * starts.
     */
    private static void send(RolePostReplyActivity activity, RecyclerView list, String text) {
        type(activity, R.id.et_content_play, text);
        click(activity, R.id.btn_news_comment2);
        waitFor(() -> shows(list, text));
    }

    @Test
    public void theCountGrowsWithEachCommentAndReply() throws Exception {
        String me = loginAs("13900000824").getUserid();
        seed(server, "worldRoleInfo", "{\"rid\":\"r1\",\"wid\":\"w1\",\"userid\":\"" + me + "\",\"roleName\":\"青衣\"}");
        RolePostReplyActivity activity = openPost();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "接戏") && shows(activity.getWindow().getDecorView(), "青衣"));

        send(activity, list, "我来接");
        // Tapping the comment control on the seeded comment's row makes the next two sends replies
        // to it.
        row(list, "接戏").findViewById(R.id.ll_news_comment).performClick();
        send(activity, list, "接得好");
        send(activity, list, "再接一句");
        // The three sends, one comment and two replies, give a count of 3.
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_news_comment1)).getText().toString());
    }

    @Test
    public void theTopicOpensItsPage() throws Exception {
        loginAs("13900000823");
        // This topic's content matches the topicContent set below, and the page opened from it
        // must carry the topic's intro.
        seed(server, "topicInfo", "{\"tid\":\"t1\",\"content\":\"江湖夜话\",\"intro\":\"说说你的江湖\"}");
        JsonObject stored = seed(server, "postVo", news("8", "20001", 22, "皮上的一条"));
        stored.addProperty("topicContent", "江湖夜话");
        RolePostReplyActivity activity = open(RolePostReplyActivity.class, stored);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "皮上的一条"));

        list.findViewById(R.id.ll_topic).performClick();
        // The start is asynchronous, so the test waits until an intent is queued before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("说说你的江湖", ((TopicInfo) next.getSerializableExtra("topicInfo")).getIntro());
    }

    @Test
    public void aWorldNameTopicOpensThePostsUnderIt() throws Exception {
        loginAs("13900000825");
        JsonObject stored = seed(server, "postVo", news("8", "20001", 22, "皮上的一条"));
        // The topic text is a world name with no topic record, and the topic page opened from it
        // must still list this post.
        stored.addProperty("topicContent", "长安");
        RolePostReplyActivity activity = open(RolePostReplyActivity.class, stored);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "皮上的一条"));

        list.findViewById(R.id.ll_topic).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is run as a real activity so that its own list load can be checked.
        PostTopicActivity topic = Robolectric.buildActivity(PostTopicActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(topic.findViewById(R.id.recycler_view), "皮上的一条"));
    }
}
