/*
 * Opens the video list for a role-play talk, passing a CityCosTalk with tid t1 under the key
 * cityCosTalk. It checks that only that talk's videos are listed and that a waiting notice appears
 * for a video still in processing. It also checks that the right-hand button starts the video
 * maker for the same talk.
 */
package com.quavolor.xjubenapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommonVideoActivityTest extends AppTestBase {

    @Test
    public void showsTheTalksVideosAndOpensTheVideoMaker() throws Exception {
        loginAs("13900000308");
        seed(server, "jVideoInfo", "{\"vid\":\"v1\",\"tid\":\"t1\",\"title\":\"第一幕\",\"processState\":1}");
        // This is the only t1 video with processState 0, so it is expected to be the row showing
        // the processing notice asserted below.
        seed(server, "jVideoInfo", "{\"vid\":\"v2\",\"tid\":\"t1\",\"title\":\"第二幕\",\"processState\":0}");
        // Belongs to talk t2, so the t1 list must filter it out.
        seed(server, "jVideoInfo", "{\"vid\":\"v3\",\"tid\":\"t2\",\"title\":\"别的对戏\",\"processState\":1}");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonVideoActivity.class).putExtra("cityCosTalk", talk);
        CommonVideoActivity activity = Robolectric.buildActivity(CommonVideoActivity.class, intent).setup().get();
        waitFor(() -> shows(activity.recyclerView, "第一幕"));
        assertTrue(shows(activity.recyclerView, "视频处理中，请稍后"));
        assertTrue(!shows(activity.recyclerView, "别的对戏"));

        click(activity, R.id.ll_right);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCosCreateActivity.class.getName(), next.getComponent().getClassName());
        // The maker receives the talk under the key cosTalk, not the cityCosTalk key this screen
        // was opened with.
        assertEquals("t1", ((CityCosTalk) next.getSerializableExtra("cosTalk")).getTid());
    }
}
