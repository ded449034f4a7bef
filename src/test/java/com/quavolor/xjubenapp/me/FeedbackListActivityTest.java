/*
 * Seeds two feedback rows for the signed-in user and one for another user, then checks that the
 * list shows only the user's own two. Tapping the title's right-hand button must start the
 * feedback form.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackListActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersOwnFeedbackAndOpensTheFormFromTheTitle() throws Exception {
        User user = loginAs("13900001801");
        synchronized (server) {
            for (String[] f : new String[][] {{user.getUserid(), "闪退了"}, {user.getUserid(), "希望加夜间模式"}, {"99999", "别人的反馈"}}) {
                // Each fid is "f" plus the content's length, which keeps them distinct: lengths 3,
                // 7 and 5 give f3, f7 and f5.
                server.table("feedbackInfo").add(JsonParser.parseString("{\"fid\":\"f" + f[1].length() + "\",\"userid\":\"" + f[0]
                        + "\",\"content\":\"" + f[1] + "\"}").getAsJsonObject());
            }
        }
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();

        View list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "闪退了") && shows(list, "希望加夜间模式"));
        // This row belongs to user 99999, so the list must leave it out.
        assertFalse(shows(list, "别人的反馈"));
        click(activity, R.id.ll_title_right);
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
