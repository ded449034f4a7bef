/*
 * Checks the circle screen: it lists posts with flag 21, leaves out an ordinary post with flag 0,
 * and its edit button opens the post composer with postFlag 21. Both posts are seeded with the
 * same counts and times, so only the flag tells them apart.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.world.WorldNewsAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RolePostActivityTest extends AppTestBase {

    @Test
    public void showsTheCircleOfPostsAndOpensANewCirclePost() throws Exception {
        loginAs("13900001271");
        seed(server, "postVo", "{\"nid\":\"p1\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"content\":\"今天对戏很开心\",\"flag\":21,"
                + "\"likeNumber\":0,\"commentNumber\":0,\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"p2\",\"userid\":\"20002\",\"nickname\":\"小白\",\"content\":\"世界里的动态\",\"flag\":0,"
                + "\"likeNumber\":0,\"commentNumber\":0,\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        RolePostActivity activity = Robolectric.buildActivity(RolePostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "今天对戏很开心"));
        // Checked only after the circle post appears, so the list has loaded.
        assertFalse(shows(list, "世界里的动态"));

        click(activity, R.id.ll_edit);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldNewsAddActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(21, next.getIntExtra("postFlag", -1));
    }
}
