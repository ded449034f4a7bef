/*
 * Tests the list of the user's module sets. Only sets whose userid matches the signed-in user are
 * shown. Tapping one opens MoZuActivity with that set in the works extra, and the right-hand
 * toolbar button opens MZWorksCreateActivity. When signed out, the screen sends the user to
 * LoginActivity before asking the server for anything.
 */
package com.quavolor.xjubenapp.mozu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.MoZuWorks;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoZuWorksActivityTest extends AppTestBase {

    @Test
    public void listsMyModuleSetsAndOpensOne() throws Exception {
        String me = loginAs("13900001501").getUserid();
        seed(server, "moZuWorks", "{\"id\":\"w1\",\"userid\":\"" + me + "\",\"worksName\":\"山海模组\",\"worksIntro\":\"上古异兽\"}");
        // w2 belongs to user 1, so its name must stay out of the list.
        seed(server, "moZuWorks", "{\"id\":\"w2\",\"userid\":\"1\",\"worksName\":\"别人的模组\",\"worksIntro\":\"无\"}");
        MoZuWorksActivity activity = Robolectric.buildActivity(MoZuWorksActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "山海模组"));
        assertFalse(shows(list, "别人的模组"));

        row(list, "山海模组").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoZuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("w1", ((MoZuWorks) open.getSerializableExtra("works")).getId());

        // getNextStartedActivity takes the recorded starts one by one, so this call sees the
        // create screen and not MoZuActivity again.
        click(activity, R.id.ll_right);
        assertEquals(MZWorksCreateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensLoginWhenSignedOut() {
        // There is no loginAs call, so the test runs signed out, and an unchanged request count
        // shows the list was never fetched.
        int before = server.requestCount();
        MoZuWorksActivity activity = Robolectric.buildActivity(MoZuWorksActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.requestCount());
    }
}
