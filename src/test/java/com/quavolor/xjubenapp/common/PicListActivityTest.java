/*
 * Drives PicListActivity, a ViewPager of image paths opened at a given position, with the
 * picture's id, type and owner passed as extras. The test class itself subscribes to events: it
 * registers around the delete click and records each TaggedValue in events. The owner sees ll_del,
 * and clicking it posts code 41 with the picture id and finishes the screen; anyone else has
 * ll_del hidden.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PicListActivityTest extends AppTestBase {

    /**
     * Filled by onEvent while the test is registered, and read after it unregisters.
     */
    private final List<TaggedValue> events = new ArrayList<>();

    /**
     * EventBusUtils delivers TaggedValue posts here while this test object is registered.
     */
    @Subscribe
    public void onEvent(TaggedValue event) {
        events.add(event);
    }

    private PicListActivity open(String owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicListActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("upload/1.png", "upload/2.png")))
                .putExtra("position", 1).putExtra("picId", "p9").putExtra("picTp", "1").putExtra("ownerUserid", owner);
        return Robolectric.buildActivity(PicListActivity.class, intent).setup().get();
    }

    @Test
    public void opensAtTheGivenPictureAndLetsTheUploaderDeleteIt() throws Exception {
        User me = loginAs("13900000113");
        PicListActivity activity = open(me.getUserid());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_del).getVisibility());

        // Registering only around the click means the list holds just the event the delete posts.
        EventBusUtils.register(this);
        click(activity, R.id.ll_del);
        EventBusUtils.unregister(this);
        // The delete is reported through the bus with code 41 and the picture id.
        assertEquals(41, events.get(0).getCode());
        assertEquals("p9", events.get(0).getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void othersSeeNoDeleteButton() throws Exception {
        loginAs("13900000114");
        // The owner "1" is not the logged-in user, so the button is GONE rather than just
        // invisible.
        PicListActivity activity = open("1");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_del).getVisibility());
    }
}
