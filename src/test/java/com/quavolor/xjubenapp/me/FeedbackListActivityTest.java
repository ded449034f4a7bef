package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivityTest extends AppTestBase {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void listsTheUsersOwnFeedbackAndOpensTheFormFromTheTitle() throws Exception {
        User user = loginAs("13900001801");
        synchronized (server) {
            for (String[] f : new String[][] {{user.getUserid(), "闪退了"}, {user.getUserid(), "希望加夜间模式"}, {"99999", "别人的反馈"}}) {
                server.table("feedbackInfo").add(JsonParser.parseString("{\"fid\":\"f" + f[1].length() + "\",\"userid\":\"" + f[0]
                        + "\",\"content\":\"" + f[1] + "\"}").getAsJsonObject());
            }
        }
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();

        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            texts(activity.findViewById(R.id.recycler_view), shown);
            return shown.contains("闪退了") && shown.contains("希望加夜间模式");
        });
        assertFalse(shown.contains("别人的反馈"));
        click(activity, R.id.ll_title_right);
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
