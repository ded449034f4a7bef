/*
 * Checks the join-type picker. Each of its three choices finishes the picker and updates the
 * tv_join label on a WorldCreateActivity opened earlier, without any result intent. One create
 * screen stays open throughout, while a new picker is built for each choice because each click
 * finishes its picker.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorldJoinTypeActivityTest extends AppTestBase {

    @Test
    public void eachChoiceSetsHowOthersJoinTheWorld() throws Exception {
        loginAs("13900001403");
        // Built before any picker, so each label change must reach an activity that is already on
        // screen.
        WorldCreateActivity create = Robolectric.buildActivity(WorldCreateActivity.class).setup().get();
        TextView join = create.findViewById(R.id.tv_join);

        WorldJoinTypeActivity activity = Robolectric.buildActivity(WorldJoinTypeActivity.class).setup().get();
        assertEquals("世界自由度", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        click(activity, R.id.rl_private);
        assertTrue(activity.isFinishing());
        // Each later choice overwrites the label again, so only the last pick counts.
        assertEquals("秘密世界", join.getText().toString());

        click(Robolectric.buildActivity(WorldJoinTypeActivity.class).setup().get(), R.id.rl_public);
        assertEquals("共创世界", join.getText().toString());
        click(Robolectric.buildActivity(WorldJoinTypeActivity.class).setup().get(), R.id.rl_freedom);
        assertEquals("自由世界", join.getText().toString());
    }
}
