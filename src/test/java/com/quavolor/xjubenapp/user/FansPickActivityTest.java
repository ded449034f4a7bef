/*
 * Checks the fan picker. Only fansInfo rows whose useridTo is the signed-in user are listed, and
 * tapping one posts it with code 25 and finishes the screen.
 */
package com.quavolor.xjubenapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FansInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FansPickActivityTest extends AppTestBase {

    @Test
    public void listsMyFansAndHandsThePickedOneBack() throws Exception {
        String me = loginAs("13900000601").getUserid();
        seed(server, "fansInfo", "{\"fid\":\"1\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"useridTo\":\"" + me + "\"}");
        seed(server, "fansInfo", "{\"fid\":\"2\",\"userid\":\"20002\",\"nickname\":\"小白\",\"useridTo\":\"" + me + "\"}");
        // Here the caller is the follower, not the one followed, so this row must not be listed.
        seed(server, "fansInfo", "{\"fid\":\"3\",\"userid\":\"" + me + "\",\"nickname\":\"别人的粉丝\",\"useridTo\":\"20003\"}");
        // Registered before the screen is built and unregistered only after the tap, so the post
        // made during the click is caught.
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);

        FansPickActivity activity = Robolectric.buildActivity(FansPickActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "阿青") && shows(list, "小白"));
        assertFalse(shows(list, "别人的粉丝"));

        row(list, "小白").performClick();
        EventBus.getDefault().unregister(picks);
        assertTrue(activity.isFinishing());
        assertEquals(25, picks.last.getCode());
        // The posted FansInfo is the tapped row, so its userid is the fan's, 20002.
        assertEquals("20002", ((FansInfo) picks.last.getData()).getUserid());
    }
}
