/*
 * Tests the intro editor. Its starting text comes in through the worksIntroduce extra. The
 * right-hand button sends the edited text to an already open MZWorksCreateActivity and closes the
 * editor, and an over-long text is refused with a toast.
 */
package com.quavolor.xjubenapp.mozu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MZIntroActivityTest extends AppTestBase {

    @Test
    public void sendsTheIntroBackToTheCreateScreen() throws Exception {
        loginAs("13900001504");
        // The create screen is built first so it is alive when the edited intro is sent; the last
        // assertion reads the intro back from its tv_works_intro.
        MZWorksCreateActivity create = Robolectric.buildActivity(MZWorksCreateActivity.class).setup().get();
        MZIntroActivity intro = Robolectric.buildActivity(MZIntroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MZIntroActivity.class)
                        .putExtra("worksIntroduce", "旧简介")).setup().get();
        assertEquals("旧简介", ((TextView) intro.findViewById(R.id.et_content)).getText().toString());
        type(intro, R.id.et_content, "上古异兽");
        click(intro, R.id.ll_right);
        assertTrue(intro.isFinishing());
        assertEquals("上古异兽", ((TextView) create.findViewById(R.id.tv_works_intro)).getText().toString());
    }

    @Test
    public void refusesAnIntroOf500Characters() {
        MZIntroActivity intro = Robolectric.buildActivity(MZIntroActivity.class).setup().get();
        // new char[500] holds 500 '\0' characters, and replace turns each into '字', giving exactly
        // 500 characters, which is already refused.
        type(intro, R.id.et_content, new String(new char[500]).replace('\0', '字'));
        click(intro, R.id.ll_right);
        assertEquals("不能超出500个字", ShadowToast.getTextOfLatestToast());
        // A refused intro leaves the editor open.
        assertFalse(intro.isFinishing());
    }
}
