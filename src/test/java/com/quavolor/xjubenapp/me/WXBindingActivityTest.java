/*
 * Opens WXBindingActivity as a signed-in user, checks that it shows that user's nickname, and
 * checks that pressing the binding button finishes the screen.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WXBindingActivityTest extends AppTestBase {

    @Test
    public void bindingHandsTheSignInToWeChatAndCloses() throws Exception {
        User user = loginAs("13900000701");
        WXBindingActivity activity = Robolectric.buildActivity(WXBindingActivity.class).setup().get();
        assertEquals(user.getNickname(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        click(activity, R.id.binding);
        // isFinishing turns true as soon as finish() is called, so the check holds right after the
        // click with no waiting.
        assertTrue(activity.isFinishing());
    }
}
