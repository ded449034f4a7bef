/*
 * Creates a video on the stub server for a seeded script through JVideoListActivityTest.makeVideo,
 * then opens JVideoPlayActivity with a JVideoInfo built from the stored row. It checks that the
 * title is shown, that the player's data source points at the stored vPath and that the served
 * file has two frames.
 */
package com.quavolor.xjubenapp.juben;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.JVideoInfo;
import com.quavolor.xjubenapp.video.JVideoListActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JVideoPlayActivityTest extends AppTestBase {

    @Test
    public void playsTheVideoTheServerServes() throws Exception {
        loginAs("13900000309");
        seed(server, "worldNewsRoleInfo", "{\"nid\":\"n1\",\"title\":\"春日\"}");
        JsonObject made = JVideoListActivityTest.makeVideo(server, "n1");
        // The extra carries only title and vPath, so these are the only fields the activity can
        // read from it here.
        JVideoInfo video = new JVideoInfo();
        video.setTitle(made.get("title").getAsString());
        video.setvPath(made.get("vPath").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVideoPlayActivity.class).putExtra("video", video);
        JVideoPlayActivity activity = Robolectric.buildActivity(JVideoPlayActivity.class, intent).setup().get();

        assertEquals("春日", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        // The comparison is against the raw vPath, so the player must receive the URL unchanged.
        assertEquals(made.get("vPath").getAsString(), activity.jzVideo.jzDataSource.getCurrentUrl().toString());
        assertEquals(2, JVideoActivityTest.servedFrames(server, made));
    }
}
