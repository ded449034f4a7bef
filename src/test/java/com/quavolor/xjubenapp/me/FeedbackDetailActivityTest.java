/*
 * Opens the feedback detail screen with a FeedbackInfo that carries only a fid. The reply is found
 * on the server by that fid and either shown as text or, when none exists, reported with a toast.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.FeedbackInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackDetailActivityTest extends AppTestBase {

    /**
     * Only the fid is set, so the screen must load everything else from the server.
     */
    private FeedbackDetailActivity open(String fid) {
        FeedbackInfo feedback = new FeedbackInfo();
        feedback.setFid(fid);
        return Robolectric.buildActivity(FeedbackDetailActivity.class, new Intent().putExtra("feedback", feedback)).setup().get();
    }

    @Test
    public void showsTheReplyToTheFeedback() throws Exception {
        loginAs("13900001001");
        synchronized (server) {
            server.table("feedbackReplyInfo").add(JsonParser.parseString(
                    "{\"frid\":\"r1\",\"fid\":\"f9\",\"content\":\"已修复，谢谢反馈\"}").getAsJsonObject());
        }
        FeedbackDetailActivity activity = open("f9");
        TextView text = activity.findViewById(R.id.tv_text);

        waitFor(() -> text.getText().toString().equals("已修复，谢谢反馈"));
    }

    @Test
    public void feedbackWithoutAReplySaysSo() throws Exception {
        loginAs("13900001002");
        open("f10");

        // No feedbackReplyInfo row has fid f10, so the screen reports that there is no reply.
        waitForToast("暂无回复");
    }
}
