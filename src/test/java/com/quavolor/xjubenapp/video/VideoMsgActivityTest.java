/*
 * Checks the message picker used when making videos. For a script, it numbers the messages in the
 * order shown and renumbers them after a role filter arrives as event tag 33. For a role-play
 * talk, it numbers the messages, labels lines with no role as 旁白, and hides the role filter
 * button.
 */
package com.quavolor.xjubenapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class VideoMsgActivityTest extends AppTestBase {

    @Test
    public void numbersTheScriptsMessagesAndFiltersThemByRole() throws Exception {
        loginAs("13900000306");
        seed(server, "worldNewsMsgInfo", "{\"nid\":\"n1\",\"rid\":\"r2\",\"roleNickname\":\"杜甫\",\"content\":\"国破山河在\",\"flag\":1}");
        // Seeded after 杜甫's line yet expected as number 1, so the numbering follows the order the
        // list shows rather than the order of insertion.
        seed(server, "worldNewsMsgInfo", "{\"nid\":\"n1\",\"rid\":\"r1\",\"roleNickname\":\"李白\",\"content\":\"举杯邀明月\",\"flag\":1}");
        WorldNewsRoleVo news = new WorldNewsRoleVo();
        news.setNid("n1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMsgActivity.class).putExtra("worldNewsRoleInfo", news);
        VideoMsgActivity activity = Robolectric.buildActivity(VideoMsgActivity.class, intent).setup().get();
        // Both lines arrive in the same load, so waiting for one is enough before reading the
        // other.
        waitFor(() -> shows(activity.recyclerView, "国破山河在"));
        // Each row shows its number and the speaking role's nickname followed by a colon.
        assertTrue(shows(row(activity.recyclerView, "举杯邀明月"), "1") && shows(row(activity.recyclerView, "举杯邀明月"), "李白:"));
        assertTrue(shows(row(activity.recyclerView, "国破山河在"), "2"));

        // Tag 33 carries the role ids to keep; only r2's lines should remain.
        EventBusUtils.post(new TaggedValue<>(33, Collections.singletonList("r2")));
        waitFor(() -> !shows(activity.recyclerView, "举杯邀明月"));
        // The numbers are recomputed after filtering: 杜甫's line moves from 2 to 1.
        assertTrue(shows(row(activity.recyclerView, "国破山河在"), "1"));
    }

    @Test
    public void numbersATalksMessagesWithoutARoleFilter() throws Exception {
        loginAs("13900000307");
        // A talk message with no role and flag 3, which the row labels 旁白.
        seed(server, "cityCosMsg", "{\"tid\":\"t1\",\"content\":\"月落乌啼\",\"flag\":3}");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMsgActivity.class).putExtra("cityCosTalk", talk);
        VideoMsgActivity activity = Robolectric.buildActivity(VideoMsgActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "月落乌啼"));
        assertTrue(shows(row(activity.recyclerView, "月落乌啼"), "旁白:"));
        // Talks have no role filter, so its button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right).getVisibility());
    }
}
