/*
 * Checks the group-ad list. Ads seeded into the server's "haoPost" table appear in the activity's
 * RecyclerView, and tapping a row starts the detail activity with that row's HaoPost as a
 * serializable extra.
 */
package com.quavolor.xjubenapp.hao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.HaoPost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GroupActivityTest extends AppTestBase {

    @Test
    public void listsTheStoredGroupAdsAndOpensOneInDetail() throws Exception {
        loginAs("13900000001");
        seed(server, "haoPost", "{\"id\":\"1\",\"nickname\":\"阿青\",\"content\":\"仙侠群招人\",\"tp\":\"4\",\"qqGroup\":\"123456\"}");
        seed(server, "haoPost", "{\"id\":\"2\",\"nickname\":\"小白\",\"content\":\"古风群欢迎你\",\"tp\":\"4\"}");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive only after a server load, so the test waits until both contents are bound
        // before touching the list.
        waitFor(() -> shows(list, "仙侠群招人") && shows(list, "古风群欢迎你"));
        assertEquals("扩列宣群", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Child 1 is the ad seeded first, the one carrying qqGroup "123456", so the list places
        // the later seed above it.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", ((HaoPost) next.getSerializableExtra("haoPost")).getQqGroup());
    }
}
