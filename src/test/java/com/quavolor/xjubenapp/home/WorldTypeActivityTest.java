/*
 * Opens WorldTypeActivity on top of a WorldCreateActivity that is already set up, and checks how
 * the chosen category gets back to the create screen. Confirming with the right title action
 * finishes the picker and writes the picked label into the create screen's type field. The back
 * action finishes the picker and leaves that field unchanged.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WorldTypeActivityTest extends AppTestBase {

    /**
     * The "code" extra is passed through unchanged; the tests use 2 and 0, and only the code-2
     * test checks the title text.
     */
    private WorldTypeActivity open(int code) {
        return Robolectric.buildActivity(WorldTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorldTypeActivity.class).putExtra("code", code)).setup().get();
    }

    @Test
    public void thePickedTypeReachesTheWorldBeingCreated() throws Exception {
        loginAs("13900001401");
        // The create activity is built first and kept, so its tv_type can be read after the picker
        // finishes; the test never hands the picker a reference to it.
        WorldCreateActivity create = Robolectric.buildActivity(WorldCreateActivity.class).setup().get();
        WorldTypeActivity activity = open(2);
        assertEquals("选择分类", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        click(activity, R.id.btn_item14);
        click(activity, R.id.ll_right);
        assertTrue(activity.isFinishing());
        assertEquals("文字游戏", ((TextView) create.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void backLeavesTheTypeAsItWas() throws Exception {
        loginAs("13900001402");
        WorldCreateActivity create = Robolectric.buildActivity(WorldCreateActivity.class).setup().get();
        // The label is captured before picking, so the check does not depend on what default the
        // create screen shows.
        String before = ((TextView) create.findViewById(R.id.tv_type)).getText().toString();
        WorldTypeActivity activity = open(0);
        click(activity, R.id.btn_item5);
        click(activity, R.id.ll_back);
        assertTrue(activity.isFinishing());
        assertEquals(before, ((TextView) create.findViewById(R.id.tv_type)).getText().toString());
    }
}
