/*
 * Checks the setting editor. It opens with a "worksIntroduce" text extra, and confirming posts the
 * edited text on the event bus as a TaggedValue with code 5, then finishes. The test class
 * subscribes itself through EventBusUtils while the activity is open and collects events into a
 * list. That list starts empty in each test because JUnit makes a new instance per test.
 */
package com.quavolor.xjubenapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class WorksIntroduceActivityTest extends AppTestBase {

    /**
     * Filled by onEvent, and read only after unregistering, so no later post can change it.
     */
    private final List<TaggedValue> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TaggedValue event) {
        events.add(event);
    }

    private WorksIntroduceActivity open(String text) {
        EventBusUtils.register(this);
        return Robolectric.buildActivity(WorksIntroduceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorksIntroduceActivity.class).putExtra("worksIntroduce", text)).setup().get();
    }

    @Test
    public void handsTheEditedSettingBackAsEventFive() {
        WorksIntroduceActivity activity = open("旧的设定");
        assertEquals("旧的设定", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        type(activity, R.id.et_content, "狐族统治的山");
        click(activity, R.id.ll_right);
        EventBusUtils.unregister(this);
        assertEquals(1, events.size());
        assertEquals(5, events.get(0).getCode());
        assertEquals("狐族统治的山", events.get(0).getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesTwoThousandCharacters() {
        // A null extra must not stop the screen from opening.
        WorksIntroduceActivity activity = open(null);
        // Exactly 2000 characters is refused, so 2000 itself is already over the limit.
        type(activity, R.id.et_content, new String(new char[2000]).replace('\0', '字'));
        click(activity, R.id.ll_right);
        EventBusUtils.unregister(this);
        waitForToast("不能超出2000个字");
        assertTrue(events.isEmpty());
        // A refusal posts no event and keeps the screen open.
        assertFalse(activity.isFinishing());
    }
}
