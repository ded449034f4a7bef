/*
 * Checks the settings screen. Closing the account after confirming the dialog records the user's
 * id on the server, shows a toast, clears the stored user and finishes the screen. Logging out
 * clears the stored user and starts the main screen. Each info row starts its own screen.
 */
package com.quavolor.xjubenapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestBase {

    /**
     * Takes the next started intent off the queue, so each call consumes one; with nothing
     * started, getComponent would throw a NullPointerException.
     */
    private static String next(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closingTheAccountAfterConfirmingSignsOut() throws Exception {
        User user = loginAs("13900001101");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The row only opens a confirmation dialog; pressing its positive button is what sends the
        // close request.
        click(activity, R.id.rl_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The screen finishes after the server replies, so the test waits for that before checking
        // the toast, the stored user and the server row.
        waitFor(activity::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getUser());
        synchronized (server) {
            assertEquals(user.getUserid(), server.table("accountClose").get(0).get("userid").getAsString());
        }
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheMainScreen() throws Exception {
        loginAs("13900001102");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.rl_setting_logout);

        // Logout is asserted without waiting, so clearing the user and starting the main screen
        // must both happen within the click.
        assertNull(UserPrefs.getUser());
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void rowsOpenTheAgreementPrivacyHelpAndTeenagerPages() {
        // Nobody signs in here, so these rows must open whether or not a user is stored; each
        // click is paired with exactly one next() call.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.rl_setting_agreement);
        assertEquals(AgreementActivity.class.getName(), next(activity));
        click(activity, R.id.rl_setting_privacy);
        assertEquals(PrivacyActivity.class.getName(), next(activity));
        click(activity, R.id.rl_setting_about);
        assertEquals(HelpActivity.class.getName(), next(activity));
        click(activity, R.id.rl_teenager);
        assertEquals(TeenagerCodeActivity.class.getName(), next(activity));
    }
}
