/*
 * Walks the guide screen's five choices. Four of them start the post screen with "post_flag" codes
 * "1" to "4", in the order cp, friend, master, group. The visit choice starts nothing. Every
 * choice finishes the guide.
 */
package com.quavolor.xjubenapp.hao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserGuideActivityTest extends AppTestBase {

    @Test
    public void eachChoiceOpensTheMatchingSearchAndClosesTheGuide() {
        String[] codes = {"1", "2", "3", "4"};
        int[] ids = {R.id.ll_cp, R.id.ll_friend, R.id.ll_master, R.id.ll_group};
        for (int i = 0; i < ids.length; i++) {
            // A fresh guide is built for each choice, because each click finishes the one before.
            UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
            click(guide, ids[i]);
            Intent next = shadowOf(guide).getNextStartedActivity();
            assertEquals(FindPersonActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(codes[i], next.getStringExtra("post_flag"));
            assertTrue(guide.isFinishing());
        }
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        click(guide, R.id.ll_visit);
        // getNextStartedActivity returns null when no intent was started, so visit only closes the
        // guide.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
