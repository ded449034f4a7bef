/*
 * Builds a ContentDetailActivity from a message and a talk that share tid "t1", with the logged-in
 * user as the message's author, then adds a RoleIntroFragment to it. The test expects the intro
 * text to be read-only and the author view to be visible.
 */
package com.quavolor.xjubenapp.actioncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleIntroFragmentTest extends AppTestBase {

    @Test
    public void showsTheIntroReadOnlyWithItsAuthor() throws Exception {
        String me = loginAs("13900000381").getUserid();
        CityCosMsg msg = new CityCosMsg();
        msg.setTid("t1");
        msg.setUserid(me);
        msg.setContent("青丘来客");
        CityCosTalk talk = new CityCosTalk();
        talk.setTid("t1");
        // The host is built from this intent, so both extras are already in place when the
        // fragment is attached to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("msgInfo", msg).putExtra("cosTalk", talk);
        ContentDetailActivity host = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        RoleIntroFragment fragment = new RoleIntroFragment();
        // commitNow attaches the fragment at once rather than queueing the transaction.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the main looper runs any posted UI work before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.tvIntro.isEnabled());
        assertEquals(View.VISIBLE, fragment.author.getVisibility());
    }
}
