/*
 * Drives IntroduceActivity, opened with an existing introduce text. One test picks the fourth
 * option in the ll_right1 dialog and waits for a generated text to fill et_content. It then
 * confirms with ll_right2 and expects result code 6 carrying that text. The other expects 1000
 * characters to be refused and the activity to stay open.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class IntroduceActivityTest extends AppTestBase {

    private IntroduceActivity open() {
        return Robolectric.buildActivity(IntroduceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IntroduceActivity.class).putExtra("introduce", "旧简介")).setup().get();
    }

    @Test
    public void fillsAGeneratedCharacterAndReturnsTheTextAsResultSix() throws Exception {
        loginAs("13900000112");
        IntroduceActivity activity = open();
        click(activity, R.id.ll_right1);
        // ll_item4 is the option that fills in the generated text checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item4).performClick();
        EditText content = activity.findViewById(R.id.et_content);
        // The text arrives asynchronously, so the test waits for a fixed substring before checking
        // how the text starts.
        waitFor(() -> content.getText().toString().contains("性别：女"));
        assertTrue(content.getText().toString().startsWith("COC"));

        click(activity, R.id.ll_right2);
        // The result code 6 and the introduce extra are what the caller receives.
        assertEquals(6, shadowOf(activity).getResultCode());
        assertEquals(content.getText().toString(), shadowOf(activity).getResultIntent().getStringExtra("introduce"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAThousandCharacters() {
        IntroduceActivity activity = open();
        type(activity, R.id.et_content, new String(new char[1000]).replace('\0', '字'));
        click(activity, R.id.ll_right2);
        // The refusal toast is awaited rather than read at once, so it may appear after the click
        // returns.
        waitForToast("不能超出1000个字");
        assertTrue(!activity.isFinishing());
    }
}
