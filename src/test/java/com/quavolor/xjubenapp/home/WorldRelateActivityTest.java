/*
 * Checks the world picker that the works editor listens to. It lists only the logged-in user's
 * worlds, each name shown with a suffix. It posts its answer on the default EventBus and finishes
 * each time: code 13 with the picked WorldInfo for a row tap, and code 12 for the title's right
 * button.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class WorldRelateActivityTest extends AppTestBase {

    /** Stands for the works editor that listens for the pick. */
    public static class Listener {
        /**
         * Keeps events in arrival order, so index 0 is the pick and index 1 the cancel.
         */
        final List<TaggedValue<?>> events = new ArrayList<>();

        @Subscribe
        public void on(TaggedValue<?> event) {
            events.add(event);
        }
    }

    @Test
    public void picksOneOfMyWorldsOrCancelsTheRelation() throws Exception {
        String me = loginAs("13900001404").getUserid();
        seed(server, "worldInfo", "{\"wid\":\"w1\",\"worldName\":\"青丘\",\"userid\":\"" + me + "\"}");
        seed(server, "worldInfo", "{\"wid\":\"w2\",\"worldName\":\"蓬莱\",\"userid\":\"1\"}");
        Listener listener = new Listener();
        // Registered before the activity is built, so any event posted during setup or a click is
        // caught.
        EventBus.getDefault().register(listener);
        try {
            WorldRelateActivity activity = Robolectric.buildActivity(WorldRelateActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // The seeded worldName "青丘" is shown as "青丘异世界", so rows are matched by their
            // displayed text.
            waitFor(() -> shows(list, "青丘异世界"));
            assertFalse(shows(list, "蓬莱异世界"));
            row(list, "青丘异世界").performClick();
            assertTrue(activity.isFinishing());
            assertEquals(13, listener.events.get(0).getCode());
            assertEquals("w1", ((WorldInfo) listener.events.get(0).getData()).getWid());

            // A second picker is needed because the first one finished after the pick.
            WorldRelateActivity again = Robolectric.buildActivity(WorldRelateActivity.class).setup().get();
            click(again, R.id.ll_title_text_right);
            assertTrue(again.isFinishing());
            assertEquals(12, listener.events.get(1).getCode());
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus even when an
            // assertion fails, so it cannot collect events in later tests.
            EventBus.getDefault().unregister(listener);
        }
    }
}
