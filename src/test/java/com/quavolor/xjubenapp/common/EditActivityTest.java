/*
 * Drives EditActivity, which is opened with content and tip extras. One test edits the text,
 * confirms with ll_right3, and catches the posted event with code 50 and the trimmed text. The
 * other opens without content, checks that the tip becomes the hint, and checks that 1000
 * characters are refused while the screen stays open.
 */
package com.quavolor.xjubenapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditActivityTest extends AppTestBase {

    private EditActivity open(String content, String tip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("content", content).putExtra("tip", tip);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void editsTheTextAndHandsItBackTrimmed() {
        EditActivity activity = open("旧的简介", "参考示例");
        assertEquals("旧的简介", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        Picks picks = new Picks();
        // The subscriber is registered before the click because the event is posted as the
        // activity confirms, and it is unregistered right after so that no later event reaches it.
        EventBus.getDefault().register(picks);
        type(activity, R.id.et_content, "  新的简介 ");
        click(activity, R.id.ll_right3);
        EventBus.getDefault().unregister(picks);
        // The test expects code 50, with the trimmed text as the data.
        assertEquals(50, picks.last.getCode());
        assertEquals("新的简介", picks.last.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutContentTheTipIsTheHintAndTooLongTextIsRefused() {
        EditActivity activity = open(null, "参考示例：你的任务是帮助用户");
        EditText box = activity.findViewById(R.id.et_content);
        assertEquals("参考示例：你的任务是帮助用户", box.getHint().toString());
        // A char array of 1000 NULs, each replaced by the same character, gives exactly 1000
        // characters, and that length is already refused.
        type(activity, R.id.et_content, new String(new char[1000]).replace('\0', '字'));
        click(activity, R.id.ll_right3);
        assertEquals("不能超出1000个字", ShadowToast.getTextOfLatestToast());
        // The refused text leaves the activity open.
        assertFalse(activity.isFinishing());
    }
}
