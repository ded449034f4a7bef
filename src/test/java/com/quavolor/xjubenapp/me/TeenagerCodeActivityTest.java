/*
 * Checks the teenager-mode code screen. With the mode off, entering four digits stores the mode as
 * "YES" along with that code, then finishes the screen. With the mode on, the screen asks to turn
 * it off, and a code that does not match leaves the mode on and the screen open.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TeenagerCodeActivityTest extends AppTestBase {

    /**
     * Puts one character in each box; the code needs at least four characters or substring throws.
     * The checks follow straight after, so the screen must act once the fourth box is filled.
     */
    private static void enter(TeenagerCodeActivity activity, String code) {
        type(activity, R.id.ed_code_1, code.substring(0, 1));
        type(activity, R.id.ed_code_2, code.substring(1, 2));
        type(activity, R.id.ed_code_3, code.substring(2, 3));
        type(activity, R.id.ed_code_4, code.substring(3, 4));
    }

    @Test
    public void aFourDigitCodeTurnsTeenagerModeOn() {
        TeenagerCodeActivity activity = Robolectric.buildActivity(TeenagerCodeActivity.class).setup().get();
        enter(activity, "1234");

        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertEquals("YES", WenziPrefs.getWenziString("teenagersModel"));
        assertEquals("1234", WenziPrefs.getWenziString("teenagerCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeLeavesTheModeOn() {
        // The preferences are set before the screen is built, so it starts in its turn-off state.
        WenziPrefs.putWenziString("teenagersModel", "YES");
        WenziPrefs.putWenziString("teenagerCode", "1234");
        TeenagerCodeActivity activity = Robolectric.buildActivity(TeenagerCodeActivity.class).setup().get();
        assertEquals("关闭青少年模式", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        enter(activity, "1235");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("YES", WenziPrefs.getWenziString("teenagersModel"));
        assertFalse(activity.isFinishing());
    }
}
